package com.evrivo.translation;

import android.webkit.JavascriptInterface;

import com.evrivo.core.AppSettings;

/**
 * The article page's handle on the app, known to its script as "Android".
 */
final class JsBridge {

	final TranslationController controller;

	JsBridge(TranslationController controller) {
		this.controller = controller;
	}// end - ctor

	/**
	 * The page script asks this once loaded: a word shown again through the history reopens where
	 * it was scrolled to when it was left.
	 * @return the scroll position saved for the word being shown, or 0
	 */
	@JavascriptInterface
	public final int getScrollY() {
		final HistoryEntry entry = (HistoryEntry) controller.history.current();
		return entry != null && entry.word.equals(AppSettings.getCurrentWord()) ? entry.scrollY : 0;
	}// end - getScrollY
}// end - JsBridge
