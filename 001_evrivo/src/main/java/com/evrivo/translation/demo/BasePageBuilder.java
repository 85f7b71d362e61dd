package com.evrivo.translation.demo;

import android.text.SpannableStringBuilder;

import com.evrivo.translation.blocks.ArticleBlock;

/**
 * Base of the page builders. A page is made in four steps: begin(), processBlock() for each block
 * the engine delivers, writeHtml(), then getHtml(). A builder that makes its page from the
 * article's blocks (SldPageBuilder) overrides those steps; a panel with content of its own
 * (DemoPanel) overrides loadContent() and getContent() instead, which the steps fall back to.
 */
public abstract class BasePageBuilder {

	/**
	 * CSS colours for foreign-language text and for sense text that have no colour of their own
	 */
	protected String foreignTextColor;

	protected String senseTextColor;

	/**
	 * Set by stop(): the page in progress is no longer wanted
	 */
	private volatile boolean stopped;

	/**
	 * @return the block text with control characters other than line breaks and tabs, which a
	 *         page cannot show, turned into spaces; the length stays the same
	 */
	protected final String prepareText(String text) {
		if (text == null) {
			return null;
		}
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] < ' ' && chars[i] != '\n' && chars[i] != '\r' && chars[i] != '\t') {
				chars[i] = ' ';
			}
		}
		return new String(chars);
	}// end - prepareText

	public final void setFallbackColors(String foreignTextColor, String senseTextColor) {
		this.foreignTextColor = foreignTextColor;
		this.senseTextColor = senseTextColor;
	}// end - setFallbackColors

	/**
	 * Starts a new page.
	 */
	public void begin() {
		stopped = false;
	}// end - begin

	/**
	 * Takes one block of the article.
	 * @return false when no more blocks of this article are wanted
	 */
	public boolean processBlock(ArticleBlock block) {
		return !stopped;
	}// end - processBlock

	public void writeHtml() {
		loadContent();
	}// end - writeHtml

	public boolean isRendering() {
		return false;
	}// end - isRendering

	public String getHtml() {
		return getContent();
	}// end - getHtml

	public void release() {
		onClose();
	}// end - release

	public SpannableStringBuilder getSpannable() {
		return getSpannableTitle();
	}// end - getSpannable

	public String getHeader() {
		return getTitle();
	}// end - getHeader

	/**
	 * Drops the page made so far, so the next one is made afresh.
	 */
	public void refresh() {
		release();
	}// end - refresh

	/**
	 * Abandons the page in progress.
	 */
	public void stop() {
		stopped = true;
	}// end - stop

	/**
	 * @return whether a page is being made and has not been stopped
	 */
	public boolean isPending() {
		return !stopped && isRendering();
	}// end - isPending

	/**
	 * @return whether the block goes into the page
	 */
	public boolean canShow(ArticleBlock block) {
		return true;
	}// end - canShow

	public boolean isInteractive() {
		return true;
	}// end - isInteractive

	public void onClose() {
		stopped = true;
	}// end - onClose

	public void onHide() {
		stopped = true;
	}// end - onHide

	/**
	 * Makes the content of a panel; a builder that overrides writeHtml never needs it.
	 */
	public void loadContent() {
		throw new UnsupportedOperationException(getClass().getName() + " makes its page through writeHtml");
	}// end - loadContent

	public String getContent() {
		throw new UnsupportedOperationException(getClass().getName() + " hands its page through getHtml");
	}// end - getContent

	public String getTitle() {
		return null;
	}// end - getTitle

	public SpannableStringBuilder getSpannableTitle() {
		return null;
	}// end - getSpannableTitle
}// end - BasePageBuilder
