/*
 * The Save button writes the checkbox state to KEY_NEWS_DEVEL. commit writes synchronously before
 * the dialog closes, and other keys keep their values.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class TestModeSaveListener implements DialogInterface.OnClickListener {

    final TestModeDialog testMode;

    TestModeSaveListener(TestModeDialog testMode) {
        this.testMode = testMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sp = TestModeDialog.get(testMode.context);
        sp.edit().putBoolean("KEY_NEWS_DEVEL", testMode.newsDevelCheckBox.isChecked()).commit();
        dialog.dismiss();
    }
}
