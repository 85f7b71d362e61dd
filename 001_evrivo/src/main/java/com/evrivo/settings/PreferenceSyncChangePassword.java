/*
 * Screen that collects an email and starts ChangePasswordTask to request a password change.
 * onClick disables the submit button and shows progress. The task then re-enables the button and
 * shows an error, or finishes with RESULT_OK, which PreferenceSyncActivity answers with a
 * confirmation message. The task reads emailEdit, errorView, progressBar and submitButton
 * directly, so onCreate must set them before any click.
 */
package com.evrivo.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.core.ThemeUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.ThemeActivity;

public class PreferenceSyncChangePassword extends ThemeActivity implements View.OnClickListener {
    EditText emailEdit;
    TextView errorView;
    ProgressBar progressBar;
    Button submitButton;


@Override
protected void onResume() {
    super.onResume();
    ThemeUtils.applyThemeBackground( this, getWindow().getDecorView() );
}
    @Override
    public void onClick(View v) {
        // Disabling the button keeps a second tap from starting another request while one is
        // running.
        submitButton.setEnabled(false);
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        (new ChangePasswordTask(this)).execute(new Void[]{null});

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyThemeStyle(this);
        setContentView(R.layout.preference_sync_change_password);
        if(findViewById(R.id.title)!=null) {
            ((TextView)(findViewById(R.id.title))).setText(R.string.sync_register_change_password_title);
        }
        else {
            setTitle(R.string.sync_register_change_password_title);
        }
        emailEdit = ((EditText)findViewById(R.id.username_edit));

        progressBar = ((ProgressBar)findViewById(R.id.auth_progress));
        progressBar.setVisibility(View.INVISIBLE);
        errorView = ((TextView)findViewById(R.id.error));
        errorView.setVisibility(View.GONE);
        submitButton=(Button) findViewById(R.id.btn_register);

        submitButton.setOnClickListener(this);
    }
}
