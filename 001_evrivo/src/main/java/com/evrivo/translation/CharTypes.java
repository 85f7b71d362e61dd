package com.evrivo.translation;

/**
 * Helper of the renderer for characters.
 */
public final class CharTypes {

	private CharTypes() {
	}

	/**
	 * @return whether the character is a combining mark drawn over the one before it
	 */
	public static boolean isCombiningChar(char c) {
		final int type = Character.getType(c);
		return type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK
				|| type == Character.ENCLOSING_MARK;
	}// end - isCombiningChar
}// end - CharTypes
