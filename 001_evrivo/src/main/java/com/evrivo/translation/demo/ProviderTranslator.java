package com.evrivo.translation.demo;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.evrivo.core.Dictionary;
import com.evrivo.translation.SldStyleInfo;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.builder.TextPageBuilder;

import java.util.List;

/**
 * Makes an article into styled text for the parts that hand it to other apps (widget, search
 * suggestions, flash cards): the text of its visible text blocks, in the colour, weight, slant and
 * underline the dictionary's styles give them, with a line break after each paragraph. The engine
 * hands it the blocks through addPanel.
 */
public class ProviderTranslator extends TextPageBuilder {

	/**
	 * The styles of the base (SldStyleInfo), which the blocks' style indices point into
	 */
	private List styles;

	public ProviderTranslator() {
	}// end - ctor

	public ProviderTranslator(Dictionary dictionary) {
		setDictionary(dictionary);
	}// end - ctor

	/**
	 * Takes the styles of the dictionary's base.
	 */
	public final void setDictionary(Dictionary dictionary) {
		styles = dictionary.getStyleList();
	}// end - setDictionary

	/**
	 * Takes one block of the article the engine delivers.
	 * @return false when no more blocks of this article are wanted
	 */
	public boolean addPanel(ArticleBlock block) {
		return super.processBlock(block);
	}// end - addPanel

	/**
	 * A block from a page-building caller goes the same way as one the engine hands to addPanel.
	 */
	@Override
	public final boolean processBlock(ArticleBlock block) {
		return addPanel(block);
	}// end - processBlock

	/**
	 * Only the visible blocks make the text.
	 */
	@Override
	public final boolean canShow(ArticleBlock block) {
		return block.visible;
	}// end - canShow

	@Override
	protected final void applyStyle(ArticleBlock block, int start, int end) {
		if (styles == null || block.styleId < 0 || block.styleId >= styles.size()) {
			return;
		}
		final SldStyleInfo style = (SldStyleInfo) styles.get(block.styleId);
		final int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
		text.setSpan(new ForegroundColorSpan(0xFF000000 | style.getColor()), start, end, flags);
		if (style.isBold() || style.isItalic()) {
			text.setSpan(new StyleSpan(style.isBold() && style.isItalic() ? Typeface.BOLD_ITALIC
					: style.isBold() ? Typeface.BOLD : Typeface.ITALIC), start, end, flags);
		}
		if (style.isUnderline()) {
			text.setSpan(new UnderlineSpan(), start, end, flags);
		}
	}// end - applyStyle

	/**
	 * Ends the text: the line breaks and spaces after its last word are dropped.
	 */
	@Override
	public void writeHtml() {
		super.writeHtml();
		int end = text.length();
		while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
			end--;
		}
		text.delete(end, text.length());
	}// end - writeHtml
}// end - ProviderTranslator
