package com.evrivo.translation.blocks;

/**
 * Test (exercise) in an article (opening and closing block).
 */
public class TestBlock extends ArticleBlock {
    public String data;
}
