package com.evrivo.core;

import com.evrivo.translation.demo.BasePageBuilder;

import java.util.concurrent.Callable;

/**
 * Writes the pages of the builders from the blocks the engine has delivered to them and returns
 * the HTML of the first, on the controller's executor.
 */
final class TranslateCallable implements Callable<String> {

    final BasePageBuilder[] pages;

    TranslateCallable(PageBuildTask task, BasePageBuilder[] pages) {
        this.pages = pages;
    }

    @Override
    public final String call() {
        for (BasePageBuilder page : pages)
            page.writeHtml();
        return pages[0].getHtml();
    }
}
