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

    private volatile boolean stopped;

    public abstract Handler getHandler();

    /**
     * The controller is about to load this item's page.
     */
    public abstract void setCurrentItem(WordItem wordItem);

    /**
     * The page the controller made for the current item.
     */
    public abstract void showResult(String str);

    /**
     * getHandler must return a ProgressHandler, or this cast throws.
     */
    public boolean isDialogShowing() {
        return ((ProgressHandler)getHandler()).isDialogShowing();
    }

    public final void showProgress() {
        Handler handler = getHandler();
        // Message 13 is delayed by one second, so a dismissProgress within that second removes it
        // before delivery.
        handler.sendMessageDelayed(Message.obtain(handler, 13), 1000L);
        setRunning(true);
    }

    public final void dismissProgress() {
        Handler handler = getHandler();
        handler.removeMessages(13);
        handler.obtainMessage(14).sendToTarget();
        setRunning(false);
    }

    private synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public final synchronized boolean isLoading() {
        return this.running;
    }

    /**
     * @return whether the screen is out of sight (stopped), so no page goes to it
     */
    public final boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }
}
