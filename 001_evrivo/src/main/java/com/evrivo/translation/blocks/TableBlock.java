package com.evrivo.translation.blocks;

/**
 * Table (opening and closing block).
 */
public class TableBlock extends ArticleBlock {
    public boolean fullWidth;
}
