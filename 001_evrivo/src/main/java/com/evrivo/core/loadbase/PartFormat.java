package com.evrivo.core.loadbase;

/**
 * File format of a part. Its text is the file ending that buildPath puts after the part id.
 */
public enum PartFormat {
    SDC(".sdc"),
    PRC(".prc");

    private final String ending;

    PartFormat(String ending) {
        this.ending = ending;
    }

    @Override
    public String toString() {
        return ending;
    }
}
