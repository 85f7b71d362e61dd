/*
 * Logs in to the sync service in the background and applies the outcome to PreferenceSyncActivity.
 * performLogin rejects a malformed email before any network call, maps the authenticator's answer
 * to AUTH or NOT_AUTH, and maps any exception to CONNECTION_REFUSE. onPostExecute stores the email
 * and password on every outcome. On AUTH it either closes the screen or resets local history and
 * bookmarks and shows the account view; on any other result it shows the matching error.
 */
package com.evrivo.settings;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.evrivo.core.CoreUtils;
import com.evrivo.core.storage.BookmarkStore;
import com.evrivo.core.storage.HistoryStore;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.sync.SyncAuthenticator;

import java.net.URI;

final class SyncLoginTask extends AsyncTask<Void, Void, LoginResult> {
  final PreferenceSyncActivity activity;
  final String email;
  final String password;
  final String savedEmail;
  final ProgressBar progressBar;

  SyncLoginTask(PreferenceSyncActivity activity, String email, String password, String savedEmail, ProgressBar progressBar) {
    this.activity = activity;
    this.email = email;
    this.password = password;
    this.savedEmail = savedEmail;
    this.progressBar = progressBar;
  }

  private LoginResult performLogin() {
    LoginResult authResult;

    if (!(CoreUtils.isValidEmail(this.email))) {
      authResult = LoginResult.INVALID_EMAIL;
      return authResult;
    }

    // Every Exception is caught here, so a malformed sync URI also reports CONNECTION_REFUSE.
    try {
      SyncAuthenticator authenticator = new SyncAuthenticator(new URI(this.activity.getString(R.string.sync_uri)), this.email, this.password, this.activity.getString(R.string.product_id));

      boolean authResponse = authenticator.authenticate();
      if (authResponse)
        authResult = LoginResult.AUTH;
      else
        authResult = LoginResult.NOT_AUTH;
    } catch (Exception e) {
      e.printStackTrace();
      authResult = LoginResult.CONNECTION_REFUSE;
    }
    return authResult;
  }

  protected final LoginResult doInBackground(Void[] params) {
    return performLogin();
  }

  protected final void onPostExecute(LoginResult authResult) {
    SharedPreferences.Editor prefsEdit = this.activity.prefs.edit();
    // Written before the result is checked and committed at the end, so credentials are stored
    // even when login fails.
    prefsEdit.putString("sync_email", this.email);
    prefsEdit.putString("sync_pass", this.password);
    if (authResult == LoginResult.AUTH) {
      // With no dictionary in the current session, the credentials are committed and the screen
      // closes without touching the stores.
      if (((LaunchApplication)this.activity.getApplication()).getCurrentSession().getDictionary() == null) {
        prefsEdit.commit();
        this.activity.finish();
        return;
      } else {
        HistoryStore historyStore = new HistoryStore(this.activity.getApplicationContext());
        BookmarkStore bookmarkStore = new BookmarkStore(this.activity.getApplicationContext());
        historyStore.open();
        bookmarkStore.open();
        // Local history and bookmarks are cleared only when the new email differs from the one
        // stored before this login.
        if (!(this.savedEmail.equals(this.email))) {
          historyStore.clearAll();
          bookmarkStore.clearAll();
        }
        // Both stores get a last-sync time of 0 whether or not they were cleared.
        historyStore.setLastSyncTime(0L);
        bookmarkStore.setLastSyncTime(0L);
        historyStore.close();
        bookmarkStore.close();
        this.progressBar.setVisibility(View.INVISIBLE);
        this.activity.errorView.setVisibility(View.GONE);
        prefsEdit.commit();
        this.activity.showCurrentAccount();
      }
    } else {
      this.progressBar.setVisibility(View.GONE);
      this.activity.errorView.setVisibility(View.VISIBLE);
      // Each failure result maps to its own message; here the progress bar becomes GONE, while on
      // success it becomes INVISIBLE.
      if (authResult == LoginResult.NOT_AUTH)
        this.activity.errorView.setText(R.string.settings_sync_dialog_error_auth);
      else if (authResult == LoginResult.CONNECTION_REFUSE)
        this.activity.errorView.setText(R.string.settings_sync_dialog_error_connection);
      else if (authResult == LoginResult.INVALID_EMAIL)
        this.activity.errorView.setText(R.string.sync_register_request_invalid_email);
    }
    prefsEdit.commit();
    super.onPostExecute(authResult);
  }
}
