package com.evrivo.engine;

/**
 * Stands in for the native engine's internal error: the data of a base is not in the engine's
 * format.
 */
public class sldExceptionInternal extends RuntimeException {
    public sldExceptionInternal(String message) {
        super(message);
    }
}
