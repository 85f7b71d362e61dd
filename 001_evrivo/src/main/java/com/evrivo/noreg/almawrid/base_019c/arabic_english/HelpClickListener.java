package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evrivo.registration.RegistrationInfo;

final class HelpClickListener implements View.OnClickListener {
    final DictionaryActivity activity;
    final EditText editText;
    final Context context;
    final RegistrationInfo regInfo;

    HelpClickListener(DictionaryActivity a, EditText et, Context ctx, RegistrationInfo ri) {
        activity = a;
        editText = et;
        context = ctx;
        regInfo = ri;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard(editText);
        context.startActivity(new Intent(context, HelpActivity.class)
                .putExtra("type", regInfo.getStatus().name()));
    }
}
