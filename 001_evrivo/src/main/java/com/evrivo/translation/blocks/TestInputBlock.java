package com.evrivo.translation.blocks;

/**
 * Input of a test (opening and closing block).
 */
public class TestInputBlock extends ArticleBlock {
    /** 0 text, 1 checkbox, 2 radio button. */
    public int inputType;
    public String name;
    public String value;
    public String[] classes;
}
