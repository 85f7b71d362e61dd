package com.evrivo.core.data;

import android.database.Cursor;

/**
 * Reads the word store row a cursor stands on.
 */
public final class CursorReader {

    public static WordRow read(Cursor cursor) {
        return new WordRow(cursor.getString(cursor.getColumnIndexOrThrow("Word")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ListId")));
    }
}
