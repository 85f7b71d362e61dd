package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes each byte as two lower-case hexadecimal digits, high half first.
 */
final class HexStreamEncoder implements StreamEncoder {

	private static final byte[] digits = "0123456789abcdef".getBytes();

	/**
	 * @return the number of characters written
	 */
	public int encode(final byte[] data, final int length, final OutputStream out) throws IOException {
		for (int i = 0; i < length; i++) {
			out.write(digits[(data[i] >> 4) & 0x0f]);
			out.write(digits[data[i] & 0x0f]);
		}
		return length * 2;
	}
}
