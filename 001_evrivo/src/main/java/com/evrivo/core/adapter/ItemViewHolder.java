/*
 * Caches the views of one word-list row so an adapter can bind items without looking the views up
 * again. The constructor finds the views and applies the app typeface. Adapters then set soundId
 * before calling bindSound or hideProgress, because both methods treat a soundId of -1 as a row
 * without a sound button. updateTextSize reapplies the AppSettings text size to whichever text
 * views the layout contains.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.SearchListener;
import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class ItemViewHolder {

    public LinearLayout parentLayout;
    public ImageButton soundButton;
    /**
     * Set by bindSound from the item, and only when soundId is not -1.
     */
    public boolean hasAudio = false;
    public TextView textView;
    public Drawable soundIcon;
    TextView subTextView;
    TextView extraTextView;
    TextView countTextView;
    ProgressBar soundProgress;
    ImageView morphoIcon;
    ImageView iconView;
    /**
     * -1 marks an item without sound, and bindSound and hideProgress then leave the sound button
     * alone.
     */
    public int soundId;

    public ItemViewHolder() {
    }

    public ItemViewHolder(final Context appContext, View convertView) {
        // The main text view is used without a null check, so every layout passed here must
        // contain R.id.text. The other text views are optional, and each of their typeface calls
        // is guarded.
        textView = (TextView) convertView.findViewById(R.id.text);
        textView.setTypeface(AppUtils.getTypeface(appContext));
        subTextView = (TextView) convertView.findViewById(R.id.text1);
        if (subTextView != null) {
            subTextView.setTypeface(AppUtils.getTypeface(appContext));
        }
        extraTextView = (TextView) convertView.findViewById(R.id.text2);
        if (extraTextView != null) {
            extraTextView.setTypeface(AppUtils.getTypeface(appContext));
        }
        countTextView = (TextView) convertView.findViewById(R.id.text3);
        if (countTextView != null) {
            countTextView.setTypeface(AppUtils.getTypeface(appContext));
        }

        soundButton = (ImageButton) convertView.findViewById(R.id.sound_icon);
        soundProgress = (ProgressBar) convertView.findViewById(R.id.sound_progress);

        morphoIcon = (ImageView) convertView.findViewById(R.id.morpho_icon);
        // The custom morpho drawable replaces the layout's default only when the config asks for
        // it and the layout actually has the icon.
        if (AppConfig.getInstance().hasCustomMorphoIcon()) {
            if (morphoIcon != null)
                morphoIcon.setImageDrawable(appContext.getResources().getDrawable(R.drawable.morpho_icon_duden));
        }
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        parentLayout = (LinearLayout) convertView.findViewById(R.id.parent);
    }

    public final void updateTextSize() {
        if(textView != null)
            textView.setTextSize(AppSettings.getTextSize());
        if(subTextView != null)
            subTextView.setTextSize(AppSettings.getTextSize());
        if(extraTextView != null)
            extraTextView.setTextSize(AppSettings.getTextSize());
    }

    public final void bindSound(int position, final SearchListener searchListener, WordItem item) {
        // soundButton must exist whenever soundId is not -1. A fresh listener is attached on every
        // bind, so a recycled row never keeps an older position.
        if (-1 != soundId) {
            hasAudio = item.hasSound();
            soundButton.setFocusable(false);
            soundButton.setOnClickListener(new SoundClickListener(this, searchListener, position));
        }
    }

    public final void hideProgress() {
        // The progress bar is always hidden, but the button is shown again only for items that
        // have a sound id.
        soundProgress.setVisibility(View.GONE);
        if (soundId != -1) {
            soundButton.setVisibility(View.VISIBLE);
        }
    }

}
