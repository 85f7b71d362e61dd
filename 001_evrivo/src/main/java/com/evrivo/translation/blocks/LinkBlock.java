package com.evrivo.translation.blocks;

/**
 * Cross-reference to a word of a list (opening and closing block around its text).
 */
public class LinkBlock extends ArticleBlock {
    /** List the link leads to. */
    public int listIndex;
    /** Entry id of the target in that list. */
    public int wordIndex;
    /** Ordinal of translation.LinkType. */
    public int linkType;
    /** 1 when the link leads to a label of the same article. */
    public int selfLink;
    /** Label name or headword of the target. */
    public String key;
}
