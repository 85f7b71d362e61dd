package com.evrivo.translation.demo;

import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.builder.TextPageBuilder;

/**
 * Text of an article as the reader first sees it: without its hidden blocks and without the
 * secondary translation text (examples).
 */
public final class DefaultTranslator extends TextPageBuilder {

	@Override
	public final boolean canShow(ArticleBlock block) {
		return block.visible && !block.secondary;
	}// end - canShow
}// end - DefaultTranslator
