/*
 * Runs an authentication check when the sync checkbox preference is clicked into the checked
 * state, with a wait message in a ProgressDialog that AuthCheckTask shows and dismisses.
 */
package com.evrivo.settings;

import android.app.ProgressDialog;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

final class SyncCheckClickListener implements Preference.OnPreferenceClickListener {
  final PreferenceBaseSyncActivity activity;
  final CheckBoxPreference preference;

  SyncCheckClickListener(PreferenceBaseSyncActivity activity, CheckBoxPreference preference) {
    this.activity = activity;
    this.preference = preference;
  }

  @Override
  public final boolean onPreferenceClick(Preference clickedPreference) {
    if (this.preference.isChecked()) {
      ProgressDialog dialog = new ProgressDialog(this.activity);
      dialog.setMessage(this.activity.getString(R.string.shdd_direction_weit_title));
      new AuthCheckTask(this, dialog).execute(new Void[] { null });
    }
    // Returning true marks the click as handled; unchecking starts no task.
    return true;
  }
}
