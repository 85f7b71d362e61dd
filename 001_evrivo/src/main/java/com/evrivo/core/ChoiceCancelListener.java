/*
 * Dismisses a dialog whenever it is cancelled, so it always closes.
 */
package com.evrivo.core;

import android.content.DialogInterface;

final class ChoiceCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
