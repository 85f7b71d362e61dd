package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The Encoder behind Hex: each byte becomes two lower-case hex digits, and decoding takes the
 * digits in either case, two per byte.
 */
class HexEncoder implements Encoder {

    private static final String DIGITS = "0123456789abcdef";

    /**
     * Writes two digits per byte, high half first.
     *
     * @return the number of bytes produced.
     */
    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        for (int i = off; i < off + length; i++) {
            out.write(DIGITS.charAt((data[i] >> 4) & 0x0f));
            out.write(DIGITS.charAt(data[i] & 0x0f));
        }
        return length * 2;
    }

    /**
     * Reads the digits in pairs; an odd count or a character that is no hex digit throws.
     *
     * @return the number of bytes written to out.
     */
    public int decode(byte[] data, int off, int length, OutputStream out) throws IOException {
        if (length % 2 != 0) {
            throw new IOException("odd number of hex digits: " + length);
        }
        for (int i = off; i < off + length; i += 2) {
            out.write(digit(data[i]) << 4 | digit(data[i + 1]));
        }
        return length / 2;
    }

    /**
     * Characters outside Latin-1 become '?' here, which decode refuses.
     */
    public int decode(String data, OutputStream out) throws IOException {
        byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
        return decode(bytes, 0, bytes.length, out);
    }

    private static int digit(byte b) throws IOException {
        int d = DIGITS.indexOf(Character.toLowerCase((char) (b & 0xff)));
        if (d < 0) {
            throw new IOException("invalid hex digit: " + (char) (b & 0xff));
        }
        return d;
    }
}
