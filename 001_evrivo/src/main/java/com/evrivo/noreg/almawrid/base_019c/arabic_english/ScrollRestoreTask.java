package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * Puts the favourites list back at its saved scroll position once the list is shown.
 */
final class ScrollRestoreTask implements Runnable {
    final FavoritesActivity activity;

    ScrollRestoreTask(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.restoreScrollPosition();
    }
}
