package com.evrivo.translation;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.demo.ProviderTranslator;

/**
 * Collects the text of the articles an engine delivers to it (JNIEngine.setTranslationBuilder):
 * each block goes to the provider translator, and getText hands over the article delivered since
 * the last call.
 */
public final class TranslationBuilder {

	private final ProviderTranslator translator;

	public TranslationBuilder(Context context, ProviderTranslator translator) {
		this.translator = translator;
		translator.begin();
	}// end - ctor

	/**
	 * Called by the engine for each block of an article.
	 * @return false when no more blocks of this article are wanted
	 */
	public boolean addPanel(ArticleBlock block) {
		return translator.addPanel(block);
	}// end - addPanel

	/**
	 * @return the styled text of the article delivered since the last call; the next article
	 *         starts afresh
	 */
	public SpannableStringBuilder getText() {
		translator.writeHtml();
		final SpannableStringBuilder text = translator.getSpannable();
		translator.begin();
		return text;
	}// end - getText
}// end - TranslationBuilder
