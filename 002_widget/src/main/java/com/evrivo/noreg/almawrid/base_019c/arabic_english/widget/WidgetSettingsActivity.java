/*
 * Shows a preference screen for a widget's auto-update switch, update interval and, when
 * isSingleDictionary reports false, translation direction. It starts from the values in its
 * launching intent and writes every change back into that same intent through updateIntentExtras.
 * onCreate must set those values before the screen is built, because the setter overrides read
 * them. When the activity is destroyed, the intent is passed to extSettingsChanged so the choices
 * are broadcast, and leaving through the home button finishes the activity so that this happens.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class WidgetSettingsActivity extends PreferenceActivity {

  private CheckBoxPreference autoupdateChbx;
  private ListPreference autoupdateList;
  private ListPreference directionList;
  private boolean updateIntervalEnabled;
  private WidgetWord.UpdateInterval updateIntervalValue;
  private WidgetWord.Direction directionValue;
  
  /**
   * Each toString result serves as both the label and the stored value of a list entry.
   */
  private String[] asStringArray(Object[] elems) {
    String[] result = new String[elems.length];
    for (int i=0;i<elems.length;i++) {
      result[i] = elems[i].toString();
    }
    return result;
  }
  
  private void createCategoryDirection(PreferenceScreen root) {
    PreferenceCategory catDirection = new PreferenceCategory(this);
    catDirection.setTitle(R.string.shdd_widget_word_settings_direction);
    root.addPreference(catDirection);
    final String[] directionValues = asStringArray(WidgetWord.DirectionManager.getInstance(this).getDirections());
    // Maps the chosen string back to a Direction by its position: the k-th string stands for the
    // k-th element of getDirections.
    directionList = new ListPreference(this) {
      @Override
      public void setValue(String value) {
        super.setValue(value);
        for (int k=0;k<directionValues.length;k++) {
          if(directionValues[k]==value){
            directionValue = WidgetWord.DirectionManager.getInstance(WidgetSettingsActivity.this).getDirections()[k];
            setSummary(directionValue.toString());
            break;
          }
        }
        updateIntentExtras();
      }
    };
    directionList.setTitle(R.string.shdd_widget_word_settings_direction_title);
    directionList.setEntries(directionValues);
    directionList.setEntryValues(directionValues);
    // The setValue override already runs here, so the summary and the intent extras are updated
    // during construction.
    directionList.setValue(directionValue.toString());
    directionList.setDefaultValue(directionValue.toString());
    directionList.setSummary(directionValue.toString());
    directionList.setDialogTitle(R.string.shdd_widget_word_settings_direction_select_title);
    catDirection.addPreference(directionList);
  }
  
  private PreferenceScreen createSettingsScreen() {
    PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
    PreferenceCategory catAutoupdate = new PreferenceCategory(this);
    catAutoupdate.setTitle(R.string.shdd_widget_word_settings_autoupdate);
    root.addPreference(catAutoupdate);
    // Keeps the interval list enabled only while the box is checked; the null check is needed
    // because the first setChecked call comes before the list exists.
    autoupdateChbx = new CheckBoxPreference(this) {
      @Override
      public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (autoupdateList!=null) {
          autoupdateList.setEnabled(this.isChecked());
        }
        updateIntentExtras();
      }
    };
    autoupdateChbx.setTitle(R.string.shdd_widget_word_settings_autoupdate_chbx_title);
    autoupdateChbx.setSummary(R.string.shdd_widget_word_settings_autoupdate_chbx_message);
    autoupdateChbx.setDefaultValue(updateIntervalEnabled);
    autoupdateChbx.setChecked(updateIntervalEnabled);
    catAutoupdate.addPreference(autoupdateChbx);
    // the interval labels are resolved through this context
    WidgetWord.UpdateInterval.ctx = this;
    final String[] intervalValues = asStringArray(WidgetWord.UPDATE_INTERVALS);
    // Maps the chosen string back to the UPDATE_INTERVALS element at the same index, so the two
    // arrays must stay in the same order.
    autoupdateList = new ListPreference(this) {
      @Override
      public void setValue(String value) {
        super.setValue(value);
        for (int i=0;i<intervalValues.length;i++) {
          if(intervalValues[i]==value){
            updateIntervalValue = WidgetWord.UPDATE_INTERVALS[i];
            setSummary(updateIntervalValue.toString());
            break;
          }
        }
        updateIntentExtras();
      }
    };
    autoupdateList.setTitle(R.string.shdd_widget_word_settings_autoupdate_interval_title);
    autoupdateList.setEntries(intervalValues);
    autoupdateList.setEntryValues(intervalValues);
    autoupdateList.setValue(updateIntervalValue.toString());
    autoupdateList.setDefaultValue(updateIntervalValue.toString());
    autoupdateList.setSummary(updateIntervalValue.toString());
    autoupdateList.setDialogTitle(R.string.shdd_widget_word_settings_autoupdate_interval_select_title);
    autoupdateList.setEnabled(autoupdateChbx.isChecked());
    catAutoupdate.addPreference(autoupdateList);
    if (!WidgetWord.DirectionManager.getInstance(this).isSingleDictionary()) {
      createCategoryDirection(root);
    }
    return root;
  }
  
  /**
   * Writes all three extras on every call, so updateIntervalValue and directionValue must already
   * be set, which onCreate does before it builds the screen.
   */
  private void updateIntentExtras() {
    getIntent().putExtra(WidgetWord.EXTRA_UPDATE_INTERVAL_ENABLED, autoupdateChbx.isChecked());
    getIntent().putExtra(WidgetWord.EXTRA_UPDATE_INTERVAL_VALUE, updateIntervalValue.id);
    getIntent().putExtra(WidgetWord.EXTRA_DIRECTION_VALUE, directionValue.dictId);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTitle(R.string.shdd_widget_word_settings);
    super.onCreate(savedInstanceState);
    
    // Auto-update counts as enabled when the intent carries no value.
    updateIntervalEnabled = getIntent().getBooleanExtra(WidgetWord.EXTRA_UPDATE_INTERVAL_ENABLED, true);
    updateIntervalValue = WidgetWord.UpdateInterval.valueOf(getIntent().getStringExtra(WidgetWord.EXTRA_UPDATE_INTERVAL_VALUE));
    directionValue = WidgetWord.DirectionManager.getInstance(this).getDirectionByDictId(getIntent().getStringExtra(WidgetWord.EXTRA_DIRECTION_VALUE));
    setPreferenceScreen(createSettingsScreen());
    // Writes the extras once more after the whole screen has been built.
    updateIntentExtras();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Sends the final extras through extSettingsChanged, which rebroadcasts them to the action
    // named in the intent's "settings_cb_action" extra.
    WidgetWord.extSettingsChanged(this, getIntent());
  }
  
  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    // Finishing here makes onDestroy, and with it the settings broadcast, run as soon as the user
    // leaves.
    finish();
  }
}
