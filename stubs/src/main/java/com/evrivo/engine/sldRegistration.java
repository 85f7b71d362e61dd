package com.evrivo.engine;

/**
 * Stands in for the native engine's serial registration. The stand-in accepts no serial number.
 */
public class sldRegistration {
    /**
     * @return false: no serial number registers the product here
     */
    public boolean registerSerialNumber(String serial, String productPrefix) {
        return false;
    }
}
