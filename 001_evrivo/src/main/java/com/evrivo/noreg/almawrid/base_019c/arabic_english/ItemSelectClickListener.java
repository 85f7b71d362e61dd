/*
 * Dialog item handler that closes the dialog and puts the tapped entry into the activity's query
 * field.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ItemSelectClickListener implements DialogInterface.OnClickListener {
    final DictionaryActivity activity;
    final ArrayList items;

    ItemSelectClickListener(DictionaryActivity a, ArrayList list) {
        activity = a;
        items = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is used as an index into items, so the list must follow the dialog's entry order.
        activity.setQueryText((String) items.get(which));
    }
}
