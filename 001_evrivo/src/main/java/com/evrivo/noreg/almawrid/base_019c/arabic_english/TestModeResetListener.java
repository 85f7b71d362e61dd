/*
 * The Reset button clears every key in the test mode preferences, so each flag then reads false,
 * and closes the dialog.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

final class TestModeResetListener implements DialogInterface.OnClickListener {

    final TestModeDialog testMode;

    TestModeResetListener(TestModeDialog testMode) {
        this.testMode = testMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TestModeDialog.get(testMode.context).edit().clear().commit();
        dialog.dismiss();
    }
}
