package com.evrivo.quickaction;

import com.evrivo.search.ModeChangeEvent;
import com.evrivo.search.SearchUi;

/**
 * One pick from the input menu: the mode picked and the screen to tell about it.
 */
public final class Request {
    private final SearchUi target;
    private final ModeChangeEvent event;

    public Request(SearchUi target, ModeChangeEvent event) {
        this.target = target;
        this.event = event;
    }

    /**
     * Tells the screen which mode was picked.
     */
    public final void deliver() {
        target.onModeSelected(event);
    }
}
