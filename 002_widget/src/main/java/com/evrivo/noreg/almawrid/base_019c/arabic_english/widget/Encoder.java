/*
 * Declares the conversions between raw bytes and an encoded text form, writing output to a stream
 * and returning an int count; Hex routes all its conversions through one implementation.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Utility interface for translating between different encodings.
 */
interface Encoder {

    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException;
    public int decode(byte[] data, int off, int length, OutputStream out) throws IOException;
    public int decode(String      data, OutputStream out) throws IOException;
    
}
