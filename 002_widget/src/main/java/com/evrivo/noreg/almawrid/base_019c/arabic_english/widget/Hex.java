package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Utility class for converting hex data to bytes and back again.
 */
public class Hex {

     /**
      * One shared instance serves every static method, so all conversions go through it.
      */
     private static final Encoder encoder = new HexEncoder();

     /**
      * Unlike the byte-array overloads, this form passes an IOException from the stream on to the
      * caller.
      */
     public static int decode(String str, OutputStream out) throws IOException {
        return encoder.decode(str, out);
     }

     /**
      * decode the input data producing a byte array..
      *
      * @param data the input string
      * @return a byte array representation of the input.
      */
    public static byte[] decode(
        String  data)
    {
        ByteArrayOutputStream  bOut = new ByteArrayOutputStream();

        try
        {
            encoder.decode(data, bOut);
        } catch (IOException e) {
            // Wraps the IOException as unchecked so the byte-array forms need no throws clause;
            // only the message text is kept, not the cause.
            throw new RuntimeException("exception decoding Hex string: " + e);
        }

        return bOut.toByteArray();    
    }
    
    /**
     * decode the input data producing a byte array..
     *
     * @param data the input bytes
     * @return a byte array representation of the input.
     */
    public static byte[] decode(
        byte[]  data)
    {
        ByteArrayOutputStream  bOut = new ByteArrayOutputStream();

        try
        {
            // A null array fails here with NullPointerException before anything is decoded.
            encoder.decode(data, 0, data.length, bOut);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding Hex string: " + e);
        }

        return bOut.toByteArray();    
    }

    /**
     * Hex encode the byte data writing it to the given output stream.
     *
     * @return the number of bytes produced.
     */
    public static int encode(
        byte[]  data,
        int     off,
        int     length,
        OutputStream outStream) throws IOException
    {
        return encoder.encode(data, off, length, outStream);
    }
    
    /**
     * Hex encode the byte data writing it to the given output stream.
     *
     * @return the number of bytes produced.
     */
    public static int encode(
        byte[]  data,
        OutputStream outStream) throws IOException
    {
        return encoder.encode(data, 0, data.length, outStream);
    }

    /**
     * encode the input data producing a Hex encoded byte array.
     *
     * @param data the input bytes.
     * @return a byte array containing the input encoded as Hex.
     */
    public static byte[] encode(
            byte[] data)
    {
        // Covers the whole array, from offset 0 to data.length.
        return encode(data, 0, data.length);
    }

    /**
     * encode the input data producing a Hex encoded byte array.
     *
     * @param data the input bytes.
     * @return a byte array containing the input encoded as Hex.
     */
    public static byte[] encode(
            byte[] data, int off, int len)
    {
        ByteArrayOutputStream  bOut = new ByteArrayOutputStream();

        try
        {
            // off and len are handed on as given; range rules are the encoder's.
            encoder.encode(data, off,len, bOut);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding Hex string: " + e);
        }

        return bOut.toByteArray();
    }

}
