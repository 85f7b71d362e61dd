/*
 * The test mode dialog's Cancel button: it closes the dialog without writing anything to the test
 * mode preferences.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class TestModeCancelListener implements DialogInterface.OnClickListener {

    final TestModeDialog testMode;

    TestModeCancelListener(TestModeDialog testMode) {
        this.testMode = testMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
