package com.evrivo.translation;

/**
 * How the article page draws its text: MODE_NORMAL renders formula and phonetic characters as
 * images, MODE_CUSTOM_FONT leaves them to the DejaVu Sans font the page embeds.
 */
public enum FontMode {
	MODE_NORMAL, MODE_CUSTOM_FONT
}
