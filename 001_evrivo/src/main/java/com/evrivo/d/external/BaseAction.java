package com.evrivo.d.external;

import com.evrivo.quickaction.Request;

/**
 * Base of the actions that hand their mode back to the screen when launched.
 */
public abstract class BaseAction implements Action {
    @Override
    public void launch(Request request) {
        request.deliver();
    }
}
