package com.evrivo.translation.blocks;

/**
 * Link that opens a picture (opening and closing block).
 */
public class PopupImageBlock extends ArticleBlock {
    public int imageId;
}
