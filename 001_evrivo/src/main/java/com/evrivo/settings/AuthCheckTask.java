/*
 * Checks the stored sync credentials in the background behind a progress dialog and sets the sync
 * checkbox preference from the outcome. onPreExecute shows the dialog. doInBackground returns null
 * on success or a localized error message otherwise. onPostExecute then dismisses the dialog and
 * either checks the box, or shows the message in an alert and unchecks it.
 */
package com.evrivo.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evrivo.core.CoreUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.io.IOException;

final class AuthCheckTask extends AsyncTask<Void, Void, String> {
  final SyncCheckClickListener listener;
  final ProgressDialog progressDialog;

  AuthCheckTask(SyncCheckClickListener syncCheckClickListener, ProgressDialog progressDialog) {
    this.listener = syncCheckClickListener;
    this.progressDialog = progressDialog;
  }

  /**
   * Null means authenticated; an IOException yields the connection error text instead of the auth
   * error text.
   */
  private String checkAuth() {
    String error = null;

    try {
      boolean authenticated = CoreUtils.createSyncCredentials(this.listener.activity).authenticate();
      if (!(authenticated))
        error = this.listener.activity.getString(R.string.settings_sync_dialog_error_auth);
    } catch (IOException e) {
      e.printStackTrace();
      error = this.listener.activity.getString(R.string.settings_sync_dialog_error_connection);
    }
    return error;
  }

  protected final String doInBackground(Void[] params) { return checkAuth(); }

  protected final void onPostExecute(String error) {
    this.progressDialog.dismiss();
    if (error != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.listener.activity);
      // The auth failure is recognized by comparing with the same string resource, and only that
      // case gets a positive button handled by AuthErrorClickListener.
      if (error.equals(this.listener.activity.getString(R.string.settings_sync_dialog_error_auth)))
        builder.setPositiveButton(R.string.settings_sync_dialog_error_auth_btn_pos, new AuthErrorClickListener(this));
      builder.setMessage(error);
      builder.show();
      this.listener.preference.setChecked(false);
    } else {
      this.listener.preference.setChecked(true);
    }
  }

  protected final void onPreExecute() { this.progressDialog.show(); }
}
