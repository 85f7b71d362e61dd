package com.evrivo.translation;

/**
 * Style rules of the article page for the elements the renderer writes without a style of their
 * own: links, the heads of hidden blocks and the test inputs.
 */
public final class CssProvider {

	private CssProvider() {
	}

	public static String getCss() {
		return "a {color: inherit; text-decoration: none;}\n"
				+ "div[id^='hide-head-'] {text-decoration: underline;}\n"
				+ "input {vertical-align: middle;}\n";
	}// end - getCss
}// end - CssProvider
