package com.evrivo.translation.blocks;

/**
 * Text or phonetic text of an article.
 */
public class TextBlock extends ArticleBlock {
    /** Language code of the text: the list to look a tapped word up in is found by it. */
    public int position;

    public TextBlock() {
    }

    /**
     * The tail of source from splitAt on, with source's style and flags; source itself is left
     * as it is.
     */
    public TextBlock(TextBlock source, int splitAt) {
        type = source.type;
        styleId = source.styleId;
        languageName = source.languageName;
        visible = source.visible;
        translation = source.translation;
        secondary = source.secondary;
        highlighted = source.highlighted;
        position = source.position;
        text = source.text.substring(splitAt);
        length = source.length - splitAt;
    }
}
