package com.evrivo.translation;

import com.evrivo.core.WordItem;

/**
 * One step of the article back/forward history: the word shown and how far its page was scrolled.
 */
public final class HistoryEntry {

	public final WordItem word;

	public int scrollY;

	public HistoryEntry(WordItem word) {
		this.word = word;
	}// end - ctor
}// end - HistoryEntry
