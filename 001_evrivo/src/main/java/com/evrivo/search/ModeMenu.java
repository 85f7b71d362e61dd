package com.evrivo.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageButton;

import com.evrivo.core.help.HelpType;
import com.evrivo.core.search.SearchType;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.HelpActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.quickaction.Request;

import java.util.ArrayList;

/**
 * The menu a toolbar button opens: the search modes, or in speech mode the input modes. A search
 * mode is reported to the listener at once; an input mode runs its quick action, which reports it
 * when it needs to. The Help button opens the help page of all modes of the menu.
 */
public final class ModeMenu implements View.OnClickListener, DialogInterface.OnClickListener {
    private final Activity activity;
    private final ModeList modeList;
    private SearchUi listener;
    private boolean speechMode;
    private SearchType selectedType;
    private ArrayList shownModes;
    private AlertDialog dialog;

    public ModeMenu(Activity activity, ImageButton button, ModeList modeList) {
        this.activity = activity;
        this.modeList = modeList;
        button.setOnClickListener(this);
    }

    public final void setListener(SearchUi listener) {
        this.listener = listener;
    }

    public final void setSpeechMode(boolean speechMode) {
        this.speechMode = speechMode;
    }

    /**
     * The mode marked in the search menu and placed first on its help page.
     */
    public final void setSelectedType(SearchType type) {
        selectedType = type;
    }

    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Drawable getIcon(SearchType type) {
        return activity.getResources().getDrawable(ModeList.getIconId(type));
    }

    /**
     * Each row is the mode's icon followed by its title.
     */
    @Override
    public final void onClick(View view) {
        if (speechMode) {
            listener.updateSpeechButton();
        }
        shownModes = modeList.getModes();
        CharSequence[] items = new CharSequence[shownModes.size()];
        for (int i = 0; i < items.length; i++) {
            SearchType type = (SearchType) shownModes.get(i);
            SpannableString item = new SpannableString("  " + activity.getString(ModeList.getTitleId(type)));
            Drawable icon = getIcon(type);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            item.setSpan(new ImageSpan(icon), 0, 1, 0);
            items[i] = item;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setNeutralButton(R.string.search_mode_help, this);
        if (speechMode) {
            builder.setItems(items, this);
        } else {
            builder.setSingleChoiceItems(items, shownModes.indexOf(selectedType), this);
        }
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            Intent intent = new Intent(activity, HelpActivity.class);
            if (speechMode) {
                intent.putExtra("type", HelpType.ALL_INPUT.name());
            } else {
                intent.putExtra("type", HelpType.ALL_SEARCH.name()).putExtra("selected_type", selectedType.name());
            }
            activity.startActivity(intent);
            return;
        }
        SearchType type = (SearchType) shownModes.get(which);
        ModeChangeEvent event = new ModeChangeEvent(type, getIcon(type));
        if (speechMode) {
            ((SpeechModeList) modeList).launch(type, new Request(listener, event));
        } else {
            listener.onModeSelected(event);
        }
    }
}
