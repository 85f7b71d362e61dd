package com.evrivo.wrappers.engine;

/**
 * Stands in for the native engine's entry point: opening a base.
 */
public interface EngineApi {
    /**
     * Opens the base dictId.sdc in the folder dataPath, or, when dataPath is a file (the app's
     * package), the base stored in it at offset.
     *
     * @param filesDir the app's own files folder
     * @throws com.evrivo.engine.sldExceptionResource when the base cannot be read
     * @throws com.evrivo.engine.sldExceptionInternal when it is not in the engine's format
     */
    void init(String dataPath, String dictId, String filesDir, long offset);
}
