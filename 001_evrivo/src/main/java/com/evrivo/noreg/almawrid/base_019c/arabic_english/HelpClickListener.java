/*
 * View click handler that hides the keyboard for the given field and opens HelpActivity from the
 * given context, passing along which search mode to explain.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evrivo.search.ModeChangeEvent;

final class HelpClickListener implements View.OnClickListener {
    final DictionaryActivity activity;
    final EditText editText;
    final Context context;
    final ModeChangeEvent event;

    HelpClickListener(DictionaryActivity a, EditText et, Context ctx, ModeChangeEvent e) {
        activity = a;
        editText = et;
        context = ctx;
        event = e;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard(editText);
        // The mode travels as the enum constant's name under the "type" extra, so the receiving
        // side must read it back by name.
        context.startActivity(new Intent(context, HelpActivity.class)
                .putExtra("type", event.getType().name()));
    }
}
