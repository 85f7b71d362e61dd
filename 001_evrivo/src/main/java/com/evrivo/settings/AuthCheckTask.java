package com.evrivo.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.evrivo.core.CoreUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.io.IOException;

final class AuthCheckTask extends AsyncTask<Void, Void, String> {
  final SyncCheckClickListener outer;
  final ProgressDialog progressDialog;

  AuthCheckTask(SyncCheckClickListener syncCheckClickListener, ProgressDialog progressDialog) {
    this.outer = syncCheckClickListener;
    this.progressDialog = progressDialog;
  }

  private String checkAuth() {
    String str = null;

    try {
      boolean authenticated = CoreUtils.createSyncCredentials(this.outer.activity).authenticate();
      if (!(authenticated))
        str = this.outer.activity.getString(R.string.settings_sync_dialog_error_auth);
    } catch (IOException e) {
      e.printStackTrace();
      str = this.outer.activity.getString(R.string.settings_sync_dialog_error_connection);
    }
    return str;
  }

  protected final String doInBackground(Void[] params) { return checkAuth(); }

  protected final void onPostExecute(String error) {
    this.progressDialog.dismiss();
    if (error != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.outer.activity);
      if (error.equals(this.outer.activity.getString(R.string.settings_sync_dialog_error_auth)))
        builder.setPositiveButton(R.string.settings_sync_dialog_error_auth_btn_pos, new AuthErrorClickListener(this));
      builder.setMessage(error);
      builder.show();
      this.outer.preference.setChecked(false);
    } else {
      this.outer.preference.setChecked(true);
    }
  }

  protected final void onPreExecute() { this.progressDialog.show(); }
}
