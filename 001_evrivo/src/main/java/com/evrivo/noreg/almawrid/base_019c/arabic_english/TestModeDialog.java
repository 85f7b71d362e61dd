/*
 * Shows a dialog for test mode flags that are kept in the private TEST_MODE_PREFS preferences. The
 * dialog cannot be cancelled by back or by touching outside, so it closes only through one of its
 * three buttons. The save and reset listeners read context and newsDevelCheckBox from this object,
 * so they depend on show having built the view first.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

public final class TestModeDialog {

    Context context;

    CheckBox newsDevelCheckBox;
    View dialogView;

    public TestModeDialog(Context context) {
        this.context = context;
    }

    public final void show() {
        AlertDialog.Builder b = new AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle("Test mode parameters")
            .setNeutralButton("Reset", new TestModeResetListener(this))
            .setPositiveButton("Save", new TestModeSaveListener(this))
            .setNegativeButton("Cancel", new TestModeCancelListener(this));

        dialogView = LayoutInflater.from(context).inflate(R.layout.testmode_dialog, null);
        newsDevelCheckBox = (CheckBox) dialogView.findViewById(R.id.news_devel);
        SharedPreferences sp = context.getSharedPreferences("TEST_MODE_PREFS", 0);
        // The checkbox starts from the stored KEY_NEWS_DEVEL value, which is false when that key
        // was never saved.
        newsDevelCheckBox.setChecked(sp.getBoolean("KEY_NEWS_DEVEL", false));

        AlertDialog d = b.setView(dialogView).create();
        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    /**
     * A key that was never saved, or any key after a reset, reads as false.
     */
    public static boolean getTestModeFlag(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    static SharedPreferences get(Context context) {
        return context.getSharedPreferences("TEST_MODE_PREFS", 0);
    }

}
