package com.evrivo.translation.blocks;

/**
 * Picture of the base.
 */
public class ImageBlock extends ArticleBlock {
    public int imageId;
    /** Id of the full-size picture, or -1. */
    public int fullImageId;
    /** Size in dp; -1 leaves the side to the picture. */
    public int width;
    public int height;
}
