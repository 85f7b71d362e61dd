package com.evrivo.noreg.almawrid.base_019c.arabic_english;

/**
 * A run of rows in a sectioned word list: count rows from the list with the given index, under a
 * title row. A section with no title is flat: its rows stand with no title row.
 */
public class Section {
    public final String title;
    public final int count;
    public final int index;
    public final boolean flat;

    public Section(String title, int count, int index) {
        this.title = title;
        this.count = count;
        this.index = index;
        this.flat = title == null;
    }
}
