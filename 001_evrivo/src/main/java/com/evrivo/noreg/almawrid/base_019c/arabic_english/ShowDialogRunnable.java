/*
 * Shows the wait dialog when run, unless the start activity is already finishing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class ShowDialogRunnable implements Runnable {

    final Start start;

    ShowDialogRunnable(Start start) {
        this.start = start;
    }

    @Override
    public void run() {
        if (!start.isFinishing()) {
            start.waitDialog.show();
        }
    }
}
