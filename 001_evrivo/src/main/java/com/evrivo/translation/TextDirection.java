package com.evrivo.translation;

/**
 * Writing direction of an article paragraph.
 */
public enum TextDirection {
	eTextDirection_LTR, eTextDirection_RTL
}
