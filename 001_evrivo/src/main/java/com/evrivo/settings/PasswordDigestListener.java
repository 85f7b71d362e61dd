/*
 * Handles the OK button of the sync parameter dialog by reading the username and password fields
 * from the dialog's view, hiding the error text and showing the progress indicator.
 */
package com.evrivo.settings;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class PasswordDigestListener implements DialogInterface.OnClickListener {
  final PreferenceSyncParameterDialog dialog;
  final View view;
  /**
   * Password the dialog was filled with, so onClick can tell whether the user typed a new one.
   */
  final String savedPassword;

  PasswordDigestListener(PreferenceSyncParameterDialog dialog, View view, String savedPassword) {
    this.dialog = dialog;
    this.view = view;
    this.savedPassword = savedPassword;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    String login = ((EditText)this.view.findViewById(R.id.username_edit)).getText().toString();
    String password = ((EditText)this.view.findViewById(R.id.password_edit)).getText().toString();
    ProgressBar progress = (ProgressBar)this.view.findViewById(R.id.auth_progress);
    TextView textView = (TextView)this.view.findViewById(R.id.error);
    textView.setVisibility(View.GONE);
    progress.setVisibility(View.VISIBLE);
    // An MD5 digest of the password's bytes, in the platform default charset, is computed only
    // when the typed password differs from savedPassword.
    if (!(password.equals(this.savedPassword))) {
      try {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(password.getBytes());
        new String(bytes);
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
  }
}
