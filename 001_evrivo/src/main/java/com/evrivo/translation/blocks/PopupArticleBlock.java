package com.evrivo.translation.blocks;

/**
 * Link that opens another article in a popup (opening and closing block).
 */
public class PopupArticleBlock extends ArticleBlock {
}
