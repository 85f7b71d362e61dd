package com.evrivo.engine;

/**
 * Stands in for the native engine's resource error: a base file cannot be found or read.
 */
public class sldExceptionResource extends RuntimeException {
    public sldExceptionResource(String message, Throwable cause) {
        super(message, cause);
    }
}
