/*
 * When run, sets the splash drawable as the background of the splash view.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class SplashBackgroundRunnable implements Runnable {

    final Start start;

    SplashBackgroundRunnable(Start start) {
        this.start = start;
    }

    @Override
    public void run() {
        start.findViewById(R.id.splash).setBackgroundResource(R.drawable.splash_screen);
    }
}
