package com.evrivo.translation.blocks;

/**
 * Link to a web address (opening and closing block).
 */
public class UrlBlock extends ArticleBlock {
    public String url;
}
