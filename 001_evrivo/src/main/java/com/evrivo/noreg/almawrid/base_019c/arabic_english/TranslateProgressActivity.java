package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Handler;
import android.os.Message;

import com.evrivo.core.WordItem;
import com.evrivo.translation.ProgressHandler;

/**
 * Base for screens that show a delayed progress indicator through the handler returned by
 * getHandler.
 */
public abstract class TranslateProgressActivity extends ThemeActivity {

    private volatile boolean running;

    public abstract Handler getHandler();

    public abstract void showWordItem(WordItem wordItem);

    public abstract void showWord(String str);

    /**
     * getHandler must return a ProgressHandler, or this cast throws.
     */
    public boolean isDialogShowing() {
        return ((ProgressHandler)getHandler()).isDialogShowing();
    }

    public final void startProgress() {
        Handler handler = getHandler();
        // Message 13 is delayed by one second, so a stopProgress within that second removes it
        // before delivery.
        handler.sendMessageDelayed(Message.obtain(handler, 13), 1000L);
        setRunning(true);
    }

    public final void stopProgress() {
        Handler handler = getHandler();
        handler.removeMessages(13);
        handler.obtainMessage(14).sendToTarget();
        setRunning(false);
    }

    private synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public final synchronized boolean isRunning() {
        return this.running;
    }
}
