/*
 * Sends a password-change request for the email typed in PreferenceSyncChangePassword and updates
 * that screen with the outcome. The request is built from a string resource and the product number
 * and sent in the background. Any network or URI failure becomes NetworkProblem. On OK the
 * activity finishes with RESULT_OK; otherwise the matching status text is shown.
 */
package com.evrivo.settings;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.evrivo.core.CoreUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.sync.ChangePasswordRequest;
import com.evrivo.sync.ChangePasswordResult;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class ChangePasswordTask extends AsyncTask<Void, Void, ChangePasswordResult> {
  final PreferenceSyncChangePassword activity;

  ChangePasswordTask(PreferenceSyncChangePassword activity) {
    this.activity = activity;
  }

  private ChangePasswordResult changePassword() {
    ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(activity.getString(R.string.shdd_id_dictionary_part1), CoreUtils.getProductNumber(this.activity));

    ChangePasswordResult result = null;
    try {
      URI uri = new URI(this.activity.getString(R.string.sync_change_password_uri));

      result = changePasswordRequest.send(uri, this.activity.emailEdit.getText().toString());
    }
    catch (IOException e) {
      e.printStackTrace();
      result = ChangePasswordResult.NetworkProblem;
    }
    catch (URISyntaxException e2) {
      e2.printStackTrace();
      result = ChangePasswordResult.NetworkProblem;
    }

    return result;
  }

  protected final ChangePasswordResult doInBackground(Void[] params) { return changePassword(); }

  protected final void onPostExecute(ChangePasswordResult changePasswordResult) {
    // The activity's onClick disabled the submit button, and it is re-enabled here on every
    // outcome so the user can retry after an error.
    this.activity.submitButton.setEnabled(true);

    if (changePasswordResult == ChangePasswordResult.OK) {
      this.activity.errorView.setVisibility(View.GONE);
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
    } else {
      this.activity.errorView.setVisibility(View.VISIBLE);
      this.activity.errorView.setText(CoreUtils.getRegisterStatusText(this.activity, changePasswordResult));
      this.activity.progressBar.setVisibility(View.GONE);
    }
  }
}
