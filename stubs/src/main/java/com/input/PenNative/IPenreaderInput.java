package com.input.PenNative;

/**
 * Stands in for the PenReader handwriting SDK's callback interface, through which the pad asks the
 * app about the words it recognises. The stand-in pad recognises none, so it asks nothing.
 */
public interface IPenreaderInput {
}
