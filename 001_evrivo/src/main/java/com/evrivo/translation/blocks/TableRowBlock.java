package com.evrivo.translation.blocks;

/**
 * Row of a table (opening and closing block).
 */
public class TableRowBlock extends ArticleBlock {
}
