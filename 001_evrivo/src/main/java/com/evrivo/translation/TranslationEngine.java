package com.evrivo.translation;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryCatalog;
import com.evrivo.core.EngineLoadResult;
import com.evrivo.core.EngineLoader;
import com.evrivo.core.ListHeader;
import com.evrivo.core.MainController;
import com.evrivo.core.WordItem;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.demo.BasePageBuilder;

/**
 * An engine of its own for the parts that serve other apps (search suggestions, flash cards, the
 * remote service): it opens the base apart from the app's session, so their lookups never move
 * the lists the app shows, and makes the article of an entry with the page builder it was given.
 * The engine hands it the blocks of each article through addPanel.
 */
public final class TranslationEngine {

	private final DictionaryCatalog catalog;

	private final Dictionary dictionary;

	private final BasePageBuilder pageBuilder;

	/**
	 * Set when no sound part is on the device
	 */
	private final boolean soundDisabled;

	/**
	 * @throws IllegalStateException when the base cannot be opened
	 */
	public TranslationEngine(Context context, BasePageBuilder pageBuilder) {
		final EngineLoader loader = new EngineLoader(context);
		if (loader.openEngine() != EngineLoadResult.ERROR_NO) {
			throw new IllegalStateException("the dictionary base cannot be opened");
		}
		catalog = loader.getCatalog();
		dictionary = catalog.getDefaultDictionary();
		this.pageBuilder = pageBuilder;
		if (pageBuilder instanceof SldPageBuilder) {
			((SldPageBuilder) pageBuilder).setDictionary(dictionary);
			((SldPageBuilder) pageBuilder).loadDictionary();
		}
		// The sounds are handed out as data, never played here, so the player needs no handler.
		soundDisabled = MainController.loadSounds(context, catalog, null) == 0;
		catalog.getPrimaryChannel().setTranslationBuilder(this);
	}// end - ctor

	public Dictionary getDictionary() {
		return dictionary;
	}// end - getDictionary

	public BasePageBuilder getPageBuilder() {
		return pageBuilder;
	}// end - getPageBuilder

	/**
	 * Called by the engine for each block of the article it delivers.
	 * @return false when the page builder wants no more blocks of this article
	 */
	public boolean addPanel(ArticleBlock block) {
		return pageBuilder.processBlock(block);
	}// end - addPanel

	/**
	 * Has the engine deliver the entry's article to the page builder, the way the app's session
	 * finds the entry (MainController.displayWord), and has the page written.
	 */
	private void translate(WordItem item) {
		pageBuilder.begin();
		dictionary.setLanguage(item.getDictId());
		dictionary.resetIndex();
		int index = item.getPosition();
		final ListHeader header = item.getListHeader();
		if (header != null && header.index != -1 && !header.ignored) {
			index = header.index;
		} else if (item.getPath() != null && !item.getPath().isEmpty()) {
			dictionary.applyIndexList(item.getPath());
			index = item.getWordIndex();
		}
		dictionary.selectIndex(index);
		pageBuilder.writeHtml();
	}// end - translate

	/**
	 * @return the entry's article as the HTML page the page builder makes
	 */
	public synchronized String buildTranslation(WordItem item) {
		translate(item);
		return pageBuilder.getHtml();
	}// end - buildTranslation

	/**
	 * @return the entry's article as the text a text page builder makes
	 */
	public synchronized String buildTranslationText(WordItem item) {
		translate(item);
		return pageBuilder.getContent();
	}// end - buildTranslationText

	/**
	 * @return the entry's article as the styled text the page builder makes
	 */
	public synchronized SpannableStringBuilder buildSpannableTranslation(WordItem item) {
		translate(item);
		return pageBuilder.getSpannable();
	}// end - buildSpannableTranslation

	public boolean isSoundDisabled() {
		return soundDisabled;
	}// end - isSoundDisabled

	/**
	 * Lets the engine go: it delivers no more blocks here, and the page builder drops its page.
	 */
	public void release() {
		catalog.getPrimaryChannel().setTranslationBuilder(null);
		catalog.close();
		pageBuilder.release();
	}// end - release
}// end - TranslationEngine
