package com.evrivo.translation;

import android.text.TextUtils;

import com.evrivo.core.ListHeader;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.html.HtmlRenderer;

import java.net.URLEncoder;
import java.util.List;

/**
 * Writes the article of a text of several words followed by the words themselves; those that
 * lead to an entry are links that open it, as tapped words of an article do.
 */
public final class ResultListRenderer {

	private final SldPageBuilder context;

	private final HtmlRenderer renderer;

	public ResultListRenderer(SldPageBuilder context, HtmlRenderer renderer) {
		this.context = context;
		this.renderer = renderer;
	}// end - ctor

	/**
	 * @param items the words (ListHeader.Word) of the text
	 * @param first the first block of the article
	 */
	public final void render(List items, ArticleBlock first) {
		for (ArticleBlock block = first; block != null; block = block.next) {
			renderer.renderBlock(block);
		}
		final int language = context.getWordItem().getLanguageId();
		context.append("<div>");
		for (Object o : items) {
			final ListHeader.Word word = (ListHeader.Word) o;
			if (word.translate) {
				context.append("<a shdd-onclick=\"g('").append(URLEncoder.encode(word.word)).append("',")
						.append(language).append(");\">").append(TextUtils.htmlEncode(word.word)).append("</a> ");
			} else {
				context.append(TextUtils.htmlEncode(word.word)).append(" ");
			}
		}
		context.append("</div>\n");
	}// end - render
}// end - ResultListRenderer
