/*
 * Registers a sync account off the UI thread: doInBackground runs register, which checks the email
 * format and, if it passes, posts the email and password with an id and a product number to the
 * URI held in a string resource. onPostExecute then runs on the UI thread and reports back through
 * the starting activity's button, error view, progress bar and preferences. On success it stores
 * the credentials and finishes that activity with RESULT_OK; on any other status it shows the
 * matching message and leaves the screen open.
 */
package com.evrivo.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.evrivo.core.CoreUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.sync.ChangePasswordRequest;
import com.evrivo.sync.ChangePasswordResult;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class SyncRegisterTask extends AsyncTask {
	final PreferenceSyncRegisterActivity activity;
	final String email;
	final String password;

	SyncRegisterTask(PreferenceSyncRegisterActivity activity, String email, 	String password) {	
		this.activity = activity;
		this.email = email;
		this.password = password;
	}// end -ctor

	/**
	 * An invalid email returns at once with no network call; both caught exceptions map to
	 * NetworkProblem, so a malformed URI resource is reported the same way as a failed connection.
	 */
	private ChangePasswordResult register() {
		ChangePasswordResult status;
        // verify first

        if (!CoreUtils.isValidEmail(email)) {
            status = ChangePasswordResult.InvalidEmail;
        } else {
            ChangePasswordRequest request = new ChangePasswordRequest(activity.getString(R.string.shdd_id_dictionary_part1),
                    CoreUtils.getProductNumber(activity));
            try {
                URI uri = new URI(activity.getString(R.string.register_sync));
                // The request sends the email and password given to the constructor, the ones
                // that were validated and are saved afterwards.
                status = request.sendRequest(uri, email, password);
            } catch (IOException e) {
                e.printStackTrace();
                status = ChangePasswordResult.NetworkProblem;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                status = ChangePasswordResult.NetworkProblem;
            }

        }

		return status;
	}//end -  register

	@Override
	protected final Object doInBackground(Object[] params) {
		return register();
	}// end - doInBackground

	@Override
	protected final void onPostExecute(Object result) {
		final ChangePasswordResult status = (ChangePasswordResult) result;	
		// Re-enabled on every outcome so the user can retry after a failure.
		activity.registerButton.setEnabled(true);	
		if (status == ChangePasswordResult.OK) {
			activity.errorView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);

			// save email and password
			final SharedPreferences.Editor edit = activity.prefs.edit();
			edit.putString("sync_email", email);
			edit.putString("sync_pass", password);
			// Both last-sync times go back to 0, so no earlier sync is on record for the new
			// account.
			edit.putLong("last_favorites_sync", 0);
			edit.putLong("last_history_sync", 0);
			// commit writes synchronously, so the values are stored before finish hands RESULT_OK
			// back.
			edit.commit();
			
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.errorView.setVisibility(View.VISIBLE);
			activity.errorView.setText(CoreUtils.getRegisterStatusText(
					activity, status));
			activity.progressBar.setVisibility(View.GONE);
		}//if to ChangePasswordResult
	
	}//end - onPostExecute

	
}// end - SyncRegisterTask
