package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evrivo.core.AppUtils;
import com.evrivo.registration.RegistrationInfo;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DictionaryActivity activity;
    final EditText editText;
    final RegistrationInfo regInfo;

    ConfirmClickListener(DictionaryActivity a, EditText et, RegistrationInfo ri) {
        activity = a;
        editText = et;
        regInfo = ri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.hideKeyboard(editText);
        dialog.dismiss();
        AppUtils.submitInput(activity, editText, regInfo.getStatus(), activity.dictionaryManager.getCode());
    }
}
