package com.evrivo.translation;

/**
 * HtmlBuffer over one StringBuilder; setContent replaces what was written so far.
 */
public final class HtmlBufferImpl implements HtmlBuffer {

	private final StringBuilder builder = new StringBuilder();

	@Override
	public final HtmlBuffer append(Object obj) {
		builder.append(obj);
		return this;
	}// end - append

	@Override
	public final StringBuilder getBuilder() {
		return builder;
	}// end - getBuilder

	@Override
	public final void setContent(String content) {
		builder.setLength(0);
		builder.append(content);
	}// end - setContent

	@Override
	public final CharSequence getContent() {
		return builder;
	}// end - getContent
}// end - HtmlBufferImpl
