/*
 * Preference that opens a dialog for editing the sync email and password. getDialog inflates the
 * form, fills it from preferences and attaches PasswordDigestListener as the OK listener, together
 * with the password it loaded. showDialog shows that dialog and then puts PositiveButtonListener
 * on the OK button itself.
 */
package com.evrivo.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public class PreferenceSyncParameterDialog extends DialogPreference
{
	public PreferenceSyncParameterDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PreferenceSyncParameterDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
                // Reads the named "evrivo_settings" file, not the default shared preferences that
                // the sync activities use.
                this.prefs = context.getSharedPreferences("evrivo_settings", Context.MODE_PRIVATE);
	}
        public SharedPreferences prefs;
        DialogInterface.OnClickListener okListener;
	@Override
	public Dialog getDialog()
	{
            // A new view and dialog are built on every call, so the fields always hold the
            // preference values of that moment.
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.preference_dialog_sync_param, null);
            AlertDialog.Builder setupDialog = new AlertDialog.Builder(getContext());
            setupDialog.setView(dialogView);
            setupDialog.setTitle(R.string.settings_sync_dialog_title);
            setupDialog.setMessage(R.string.settings_sync_dialog_message);
            EditText field = (EditText)dialogView.findViewById(R.id.username_edit);
            field.setText(prefs.getString("sync_email", ""));
            field = (EditText)dialogView.findViewById(R.id.password_edit);
            String prefPassword = prefs.getString("sync_pass", "");
            field.setText(prefPassword);

            okListener =  new PasswordDigestListener(this, dialogView, prefPassword);
            setupDialog.setPositiveButton(getContext().getString(android.R.string.ok), okListener);
            return setupDialog.create();
	}

	@Override
	protected void showDialog(final Bundle state)
	{
		final AlertDialog dialog = (AlertDialog) getDialog();
		dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// getButton returns a button only after show(). Setting its click listener replaces the
		// dialog's default handler, so a tap no longer dismisses the dialog by itself;
		// PositiveButtonListener, given this preference and the dialog, decides what happens.
		positiveButton.setOnClickListener(new PositiveButtonListener(this, dialog));
    }
}
