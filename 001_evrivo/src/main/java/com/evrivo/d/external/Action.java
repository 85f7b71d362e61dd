package com.evrivo.d.external;

import com.evrivo.quickaction.Request;

/**
 * A quick action offered in the input menu.
 */
public interface Action {
    void launch(Request request);

    /**
     * Whether the action can run now; the menu offers only available actions.
     */
    boolean isAvailable();
}
