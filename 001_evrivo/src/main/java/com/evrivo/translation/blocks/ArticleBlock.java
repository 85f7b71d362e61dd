package com.evrivo.translation.blocks;

/**
 * One block of an article. The engine creates it and sets the public fields by name; the page
 * builder links the blocks into a list through next and prev, and the renderer sets active,
 * clickable and isUrl while it marks links.
 */
public class ArticleBlock {
    /** Kind of the block. */
    public BlockType type;
    /** Index of the block's style in the engine's style list. */
    public int styleId;
    /** Text of the block; null for blocks without text. */
    public String text;
    /** Number of characters of text that belong to the block. */
    public int length;
    /** Name of the language of the style, set by the page builder. */
    public String languageName;
    /** True when the block shows in the article, false inside a hidden block. */
    public boolean visible;
    /** True for text of the entry's translation, as opposed to its headword. */
    public boolean translation;
    /** True for secondary translation text (examples) that a filtered item leaves out. */
    public boolean secondary;
    /** True for the block that closes an opening block of the same kind. */
    public boolean closing;
    public boolean active;
    public boolean clickable;
    public boolean isUrl;
    public boolean highlighted;
    public ArticleBlock next;
    public ArticleBlock prev;

    /**
     * Blocks have the same style when their style indices are equal.
     */
    public final boolean hasSameStyle(ArticleBlock other) {
        return other != null && styleId == other.styleId;
    }
}
