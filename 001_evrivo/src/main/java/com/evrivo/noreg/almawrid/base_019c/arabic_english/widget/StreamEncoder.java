/*
 * Contract for encoders that write the first length bytes of data to an output stream.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import java.io.IOException;
import java.io.OutputStream;

interface StreamEncoder
{
    int encode(byte[] data, int length, OutputStream out)
        throws IOException;
}
