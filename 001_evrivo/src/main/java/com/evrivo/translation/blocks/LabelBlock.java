package com.evrivo.translation.blocks;

/**
 * Named anchor that links of the same article lead to.
 */
public class LabelBlock extends ArticleBlock {
    public String name;
}
