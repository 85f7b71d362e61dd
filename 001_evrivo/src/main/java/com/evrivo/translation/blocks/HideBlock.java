package com.evrivo.translation.blocks;

/**
 * Part of the article hidden until the reader opens it (opening and closing block).
 */
public class HideBlock extends ArticleBlock {
    public String className;
    public boolean suppressed;
    public int id;
}
