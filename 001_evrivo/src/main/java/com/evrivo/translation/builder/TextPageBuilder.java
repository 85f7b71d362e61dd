package com.evrivo.translation.builder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.demo.BasePageBuilder;

/**
 * Builds an article as text: the text of its text blocks, with a line break after each
 * paragraph. getSpannable() gives it styled, translation text in the sense colour and other text
 * in the foreign-text colour, when fallback colours are set.
 */
public class TextPageBuilder extends BasePageBuilder {

	protected final SpannableStringBuilder text = new SpannableStringBuilder();

	private volatile boolean rendering;

	@Override
	public void begin() {
		super.begin();
		text.clear();
		text.clearSpans();
		rendering = true;
	}// end - begin

	@Override
	public boolean processBlock(ArticleBlock block) {
		if (!super.processBlock(block)) {
			return false;
		}
		if (!canShow(block)) {
			return true;
		}
		final String blockText = prepareText(block.text);
		if ((block.type == BlockType.BlockTypeText || block.type == BlockType.BlockTypePhonetic) && blockText != null) {
			final int start = text.length();
			text.append(blockText);
			if (text.length() > start) {
				applyStyle(block, start, text.length());
			}
		} else if (block.type == BlockType.EBlockTypeParagraph && block.closing && text.length() > 0) {
			text.append('\n');
		}
		return true;
	}// end - processBlock

	/**
	 * Styles the text of a block just appended: translation text in the sense colour, other text
	 * in the foreign-text colour, when fallback colours are set.
	 */
	protected void applyStyle(ArticleBlock block, int start, int end) {
		final String color = block.translation ? senseTextColor : foreignTextColor;
		if (color != null) {
			text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}// end - applyStyle

	@Override
	public void writeHtml() {
		rendering = false;
	}// end - writeHtml

	@Override
	public boolean isRendering() {
		return rendering;
	}// end - isRendering

	@Override
	public String getContent() {
		return getText();
	}// end - getContent

	@Override
	public SpannableStringBuilder getSpannable() {
		return new SpannableStringBuilder(text);
	}// end - getSpannable

	public final String getText() {
		return text.toString().trim();
	}// end - getText
}// end - TextPageBuilder
