/*
 * When run, scrolls the activity's additional list back to its first row by selecting position 0.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class ResetSelectionRunnable implements Runnable {

    final CatalogActivity activity;

    ResetSelectionRunnable(CatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.additionalList.setSelection(0);
    }
}
