/*
 * Continues start-up when run by calling proceed on the start activity.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

final class StartRunnable implements Runnable {

    final Start start;

    StartRunnable(Start start) {
        this.start = start;
    }

    @Override
    public void run() {
        start.proceed();
    }
}
