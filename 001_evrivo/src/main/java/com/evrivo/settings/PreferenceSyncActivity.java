/*
 * Sync account screen with two layouts: an email and password form, or a view of the signed-in
 * account with a change link. onCreate picks the layout. onClick starts SyncLoginTask or opens the
 * registration or change-password activities, and SyncLoginTask calls showCurrentAccount after a
 * successful login. The mode field records the layout on screen, so onConfigurationChanged can
 * rebuild the same one through onCreate, carrying the typed email and password in a Bundle.
 */
package com.evrivo.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.core.ThemeUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.ThemeActivity;

public class PreferenceSyncActivity extends ThemeActivity implements View.OnClickListener {

    private final int MODE_EMAIL = 1;
    private final int MODE_CURRENT_ACCOUNT = 0;
    /**
     * -1 until a layout has been shown; after that it holds MODE_EMAIL or MODE_CURRENT_ACCOUNT and
     * decides what onCreate builds.
     */
    private int mode = -1;
    private TextView registrationView;
    private TextView changePasswordView;
    /**
     * Package-visible because SyncLoginTask writes the login result to these preferences;
     * errorView below is shared with the task the same way.
     */
    SharedPreferences prefs;
    private TextView usernameView;
    /**
     * Stays null until the email form has been shown, hence the null checks in onResume and
     * onSaveInstanceState.
     */
    TextView passwordView;
    TextView errorView;
    private Button syncButton;
    private ProgressBar progressBar;

	private void showEmailForm(final Bundle savedInstanceState) {
	    mode = MODE_EMAIL;
        ThemeUtils.applyThemeStyle(this);
        setContentView(R.layout.preference_sync);
        if(findViewById(R.id.title)!=null) {
            ((TextView)(findViewById(R.id.title))).setText(R.string.settings_sync_param_title);
        }
        else {
            setTitle(R.string.settings_sync_param_title);
        }
        usernameView = ((TextView)findViewById(R.id.username_edit));
        usernameView.setText(prefs.getString("sync_email", ""));

        passwordView = ((EditText)findViewById(R.id.password_edit));
        String email = null;
        String password = null;
        if( savedInstanceState!=null) {
            email = savedInstanceState.getString("EMAIL");
            password = savedInstanceState.getString("PASSWORD");
        }
        passwordView.setTransformationMethod(new PasswordTransformationMethod());
        ((CheckBox)findViewById(R.id.show_password)).setOnCheckedChangeListener(new ShowPasswordListener(this));

        // Values from savedInstanceState win over stored ones; with no bundle the password starts
        // empty and the email comes from the "sync_email" preference.
        passwordView.setText(password==null?"":password);
        usernameView.setText(email==null?prefs.getString("sync_email", ""):email);
        progressBar = ((ProgressBar)findViewById(R.id.auth_progress));
        progressBar.setVisibility(View.INVISIBLE);
        errorView = ((TextView)findViewById(R.id.error));
        errorView.setVisibility(View.GONE);
        syncButton=(Button) findViewById(R.id.btn_sync);

        syncButton.setOnClickListener(this);
        registrationView = (TextView) findViewById(R.id.action_sync_registration);
        registrationView.setOnClickListener(this);
        changePasswordView = (TextView) findViewById(R.id.action_change_password);
        changePasswordView.setOnClickListener(this);
	}
	
	/**
	 * Called by SyncLoginTask after a successful login; it replaces the content view, so the email
	 * form's views leave the screen.
	 */
	public final void showCurrentAccount() {
	    mode = MODE_CURRENT_ACCOUNT;
        ThemeUtils.applyThemeStyle(this);
        setContentView(R.layout.preferences_sync_current_account);
        if(findViewById(R.id.title)!=null) {
            ((TextView)(findViewById(R.id.title))).setText(R.string.settings_sync_param_title);
        }
        else {
            setTitle(R.string.settings_sync_param_title);
        }
        usernameView=(TextView)findViewById(R.id.acc);
        usernameView.setText(prefs.getString("sync_email", ""));
        findViewById(R.id.change).setOnClickListener(this);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the startActivityForResult calls in onClick: 0 for registration, 1
        // for password change.
        switch(requestCode) {
            case 0:
                if(resultCode==Activity.RESULT_OK) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PreferenceSyncActivity.this);
                    builder.setMessage(R.string.sync_register_send_mail_message);
                    SharedPreferences.Editor editor = prefs.edit();
                    // After a successful registration the history sync flag is cleared before the
                    // confirmation message appears.
                    editor.putBoolean("history_is_sync",false);
                    editor.commit();
                    builder.show();
                }
                break;
            case 1:
                if(resultCode==Activity.RESULT_OK) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PreferenceSyncActivity.this);
                    builder.setMessage(R.string.sync_change_password_mail_message);
                    builder.show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_sync:
            final String savedPassword = prefs.getString("sync_pass", "");
            // The previously stored email goes to SyncLoginTask so it can clear local history and
            // bookmarks when the account changes.
            final String savedEmail = prefs.getString("sync_email", "");
            errorView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            final String email = usernameView.getText().toString();
            final String password = passwordView.getText().toString();
            // Passed to the task, which hides it when the result arrives.
            ProgressBar progressBar = ((ProgressBar)findViewById(R.id.auth_progress));
            (new SyncLoginTask(
                    PreferenceSyncActivity.this,
                    email,
                    password,
                    savedEmail,
                    progressBar)
            ).execute();
            break;
        case R.id.action_sync_registration:
            startActivityForResult(new Intent(PreferenceSyncActivity.this, PreferenceSyncRegisterActivity.class),0);
            // no break: the login form is shown again
        case R.id.change:
            // Also reached from the registration case through the fall-through, and from the
            // change link in the account view.
            showEmailForm(null);
            break;
        case R.id.action_change_password:
            startActivityForResult(new Intent(PreferenceSyncActivity.this, PreferenceSyncChangePassword.class),1);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
       super.onConfigurationChanged(newConfig);
       Bundle bundle = null;
       // Only the email form has text to carry over; for the account view onCreate gets a null
       // bundle and rebuilds from preferences.
       if( mode == MODE_EMAIL ) {
           bundle = new Bundle();
           bundle.putString( "EMAIL", usernameView.getText().toString() );
           bundle.putString( "PASSWORD", passwordView.getText().toString() );
       }
       // Calling onCreate again reruns super.onCreate and reloads the layout; since mode is no
       // longer -1, the same layout is chosen.
       onCreate( bundle );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        //проверим, зареген ли
        if(mode==-1) {
            String email = prefs.getString("sync_email", "");
            if(email.equals(""))
                showEmailForm(savedInstanceState);
            else
                showCurrentAccount();
        }
        else {
            if(mode==MODE_EMAIL)
                showEmailForm(savedInstanceState);
            else if(mode==MODE_CURRENT_ACCOUNT)
                showCurrentAccount();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from the registration or change-password screen,
        // overwrites the fields with the stored credentials and replaces typed text.
        usernameView.setText(prefs.getString( "sync_email", "" ));
        if( passwordView!=null)
            passwordView.setText(prefs.getString( "sync_pass", "" ));
        ThemeUtils.applyThemeBackground( this, getWindow().getDecorView() );
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Keys match those read by showEmailForm, so a recreated activity gets the typed values
        // back.
        savedInstanceState.putString("EMAIL", usernameView.getText().toString());
        if( passwordView!=null)
            savedInstanceState.putString("PASSWORD", passwordView.getText().toString());
    }
}
