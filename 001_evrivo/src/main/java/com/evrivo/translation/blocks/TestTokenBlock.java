package com.evrivo.translation.blocks;

/**
 * Answer token of a test.
 */
public class TestTokenBlock extends ArticleBlock {
    public boolean skipped;
}
