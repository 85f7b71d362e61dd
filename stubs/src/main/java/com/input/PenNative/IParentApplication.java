package com.input.PenNative;

/**
 * Stands in for the PenReader handwriting SDK's interface to the host application: where its data
 * file lies and the resources the SDK's settings screen uses.
 */
public interface IParentApplication {
    /**
     * @return the resource id for a type code (0 theme, 4 the settings' preference XML, 19 the
     *         settings' title, ...)
     */
    int getResource(int type);

    /**
     * @return whether the SDK's data file comes with the application's assets
     */
    boolean PenReaderDatFileInAssets();
}
