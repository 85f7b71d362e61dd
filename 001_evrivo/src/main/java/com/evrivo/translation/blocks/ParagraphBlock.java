package com.evrivo.translation.blocks;

import com.evrivo.translation.TextDirection;

/**
 * Paragraph (opening and closing block).
 */
public class ParagraphBlock extends ArticleBlock {
    public TextDirection direction;
    /** Margins and indent in em. */
    public int margin;
    public int textIndent;
    public int marginTop;
    public int marginBottom;
    /** 0 left, 1 centre, 2 right, 3 justified. */
    public int textAlign;
}
