package com.evrivo.core;

import android.os.Looper;

import com.evrivo.core.adapter.ItemViewHolder;

/**
 * Shows a list row's sound button again in place of its progress once its sound has started; it
 * moves itself to the controller's thread when run elsewhere.
 */
final class ItemSoundCallback implements Runnable {

    final MainController controller;
    final ItemViewHolder holder;

    ItemSoundCallback(MainController controller, ItemViewHolder holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() == controller.getMessageHandler().getLooper())
            holder.hideProgress();
        else
            controller.getMessageHandler().post(this);
    }
}
