package com.evrivo.data;

import android.database.MatrixCursor;

/**
 * A cursor over rows held in memory, filled with addRow in the order of its columns.
 */
public class RowCursor extends MatrixCursor {

    public RowCursor(String[] columns) {
        super(columns);
    }
}
