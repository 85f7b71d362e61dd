package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes byte arrays as hexadecimal text.
 */
public final class HexEncoder {

	/**
	 * One shared encoder instance serves every call.
	 */
	private final static StreamEncoder encoder = new HexStreamEncoder();

	/**
	 * Translate the passed array of bytes into hexadecimal characters.
	 * @param bytes
	 */
	public static byte[] toHex(final byte[] bytes) {
		// A null array throws here, because its length is read before encoding.
		return encodeBytes(bytes, bytes.length);
	}

	/**
	 * Translate the passed array of bytes into hexadecimal characters.
	 * @param bytes the input data.
	 * @param length the number of bytes to process.
	 */
	private static byte[] encodeBytes(final byte[] bytes, final int length) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			encoder.encode(bytes, length, baos);
		}
		catch (IOException e) {
			// The IOException is rethrown unchecked, so callers need no try block.
			throw new RuntimeException("exception encoding Hex string: " + e);
		}

		return baos.toByteArray();
	}
}
