/*
 * Registration form for a sync account, with an email, a password and a license checkbox. onClick
 * disables the register button, shows progress and starts SyncRegisterTask with the typed values.
 * onConfigurationChanged rebuilds the layout by calling onCreate with a Bundle of the typed email
 * and password, and onCreate restores them from whichever Bundle it gets. PreferenceSyncActivity
 * starts this screen with request code 0 and, on RESULT_OK, clears the history sync flag.
 */
package com.evrivo.settings;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.core.ThemeUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.ThemeActivity;

public class PreferenceSyncRegisterActivity extends ThemeActivity implements View.OnClickListener {
    EditText emailEdit;
    EditText passwordEdit;
    TextView errorView;
    ProgressBar progressBar;
    Button registerButton;
    SharedPreferences prefs;

@Override
protected void onResume() {
    super.onResume();
    ThemeUtils.applyThemeBackground( this, getWindow().getDecorView() );
}
@Override
public void onConfigurationChanged(final Configuration newConfig)
{
   super.onConfigurationChanged(newConfig);
   // A Bundle is always built, so onCreate restores the typed text even when a field is empty.
   Bundle bundle = new Bundle();
   bundle.putString("EMAIL", emailEdit.getText().toString());
   bundle.putString("PASSWORD", passwordEdit.getText().toString());
   onCreate(bundle );
}
    
@Override
    public void onClick(View v) {
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        registerButton.setEnabled(false);
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        (new SyncRegisterTask(this, email, password)).execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyThemeStyle(this);
        setContentView(R.layout.preference_sync_register);
        if(findViewById(R.id.title)!=null) {
            ((TextView)(findViewById(R.id.title))).setText(R.string.action_sync_registration_title);
        }
        else {
            setTitle(R.string.action_sync_registration_title);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        emailEdit = ((EditText)findViewById(R.id.username_edit));
        passwordEdit = ((EditText)findViewById(R.id.password_edit));
        // Each value is restored only when present, so a missing key leaves that field as
        // inflated.
        if(savedInstanceState!=null) {
        	String email = savedInstanceState.getString("EMAIL");
        	String password = savedInstanceState.getString("PASSWORD");
        	if(password!=null)
        		passwordEdit.setText(password);
        	if(email!=null)
        		emailEdit.setText(email);
        }
        progressBar = ((ProgressBar)findViewById(R.id.auth_progress));
        progressBar.setVisibility(View.INVISIBLE);
        errorView = ((TextView)findViewById(R.id.error));
        errorView.setVisibility(View.GONE);
        registerButton=(Button) findViewById(R.id.btn_register);

        registerButton.setOnClickListener(this);
        TextView readLicenseView =(TextView) findViewById(R.id.read_user_license);
        // setClickable lets the plain TextView receive taps for TermsClickListener.
        readLicenseView.setClickable(true);
        readLicenseView.setOnClickListener( new TermsClickListener(this));
        CheckBox ck = (CheckBox)findViewById(R.id.user_license);
        ck.setOnCheckedChangeListener(new LicenseCheckListener(this));    
        // Every onCreate, including the rebuild from onConfigurationChanged, leaves the license
        // unchecked and the register button disabled, so an earlier tick is lost after a
        // configuration change.
        ck.setChecked(false);
        registerButton.setEnabled(false);
    }
}
