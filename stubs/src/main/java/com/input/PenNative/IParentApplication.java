package com.input.PenNative;

/**
 * Stands in for the PenReader handwriting SDK's interface to the host application: the
 * resources and texts the SDK's screens use.
 */
public interface IParentApplication {
    /**
     * @return whether the recogniser's data file is in the app's assets
     */
    boolean PenReaderDatFileInAssets();

    /**
     * @return the resource id for a type code (0 theme, 4 the settings' preference XML, 19 the
     *         settings' title, ...)
     */
    int getResource(int type);

    /**
     * @return the text for an id (21 the current dictionary's title)
     */
    String getStringById(int id);
}
