package com.evrivo.translation.blocks;

/**
 * Cell of a table row (opening and closing block).
 */
public class TableColumnBlock extends ArticleBlock {
    public int rowSpan;
    public int colSpan;
    public String width;
    public String borderStyle;
    public int borderWidth;
    /** Colours as hexadecimal RGB. */
    public String borderColor;
    public String background;
    /** 0 left, 1 centre, 2 right. */
    public int textAlign;
    /** 0 middle, 1 top, 2 bottom. */
    public int verticalAlign;
}
