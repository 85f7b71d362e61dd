package com.evrivo.translation.blocks;

/**
 * Head that opens and closes a hidden body (opening and closing block).
 */
public class HideControlBlock extends ArticleBlock {
    public String className;
    public int headId;
    public int bodyId;
}
