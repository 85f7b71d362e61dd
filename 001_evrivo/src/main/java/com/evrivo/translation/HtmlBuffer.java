package com.evrivo.translation;

/**
 * Text buffer a page is written into: piece by piece through append, or whole through setContent.
 */
public interface HtmlBuffer {

	HtmlBuffer append(Object obj);

	StringBuilder getBuilder();

	void setContent(String content);

	CharSequence getContent();
}
