package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.ResultCallback;

final class ScrollRestoreListener implements ResultCallback {
    final DictionaryActivity activity;

    ScrollRestoreListener(DictionaryActivity a) {
        activity = a;
    }

    @Override
    public final void onResult(String exactWord) {
        // Restores the saved index and pixel offset once, then clears them so later results do not
        // jump back.
        if (activity.savedPosition != null) {
            activity.resultList.setSelectionFromTop(
                    activity.savedPosition.getIndex(),
                    activity.savedPosition.getOffset());
            DictionaryActivity.clearSavedPosition(activity);
        }
    }
}
