package com.evrivo.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * Gives the texts of each row the settings list adds the theme's text colour, so they stay
 * readable on the theme background.
 */
final class ListHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final PreferenceBaseActivity activity;

    ListHierarchyListener(PreferenceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        applyTextColor(child, activity.getResources().getColor(R.color.color_theme_text));
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }

    private static void applyTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                applyTextColor(group.getChildAt(i), color);
        }
    }
}
