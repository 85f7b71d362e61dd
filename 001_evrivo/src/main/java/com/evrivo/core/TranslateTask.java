package com.evrivo.core;

import android.os.Message;

import com.evrivo.translation.demo.BasePageBuilder;

/**
 * Has the engine deliver the article of an entry to the primary page builder, on the controller's
 * task runner, then asks the controller's handler (message 2, 0xFFFF) to put back the content mode
 * and make the page.
 */
final class TranslateTask implements Runnable {

    final MainController controller;
    final Dictionary dictionary;
    final int index;

    TranslateTask(MainController controller, Dictionary dictionary, int index) {
        this.controller = controller;
        this.dictionary = dictionary;
        this.index = index;
    }

    @Override
    public final void run() {
        BasePageBuilder builder = controller.primaryTranslator;
        controller.activeTranslator = builder;
        builder.begin();
        // The engine hands each block to the controller's handler (message 1) before this returns.
        dictionary.selectIndex(index);
        // After a demo panel the engine first sends message 2, which drops the page begun above;
        // the article is then delivered again to a page begun afresh.
        if (builder.getHtml() == null) {
            builder.begin();
            dictionary.selectIndex(index);
        }
        Message.obtain(controller.messageHandler, 2, 0xFFFF, 0).sendToTarget();
    }
}
