package com.evrivo.translation;

import com.evrivo.translation.blocks.ArticleBlock;

/**
 * Links the blocks of one article, in the order they arrive, into a list through next and prev.
 */
public final class BlockCollector {

	private ArticleBlock first;

	private ArticleBlock last;

	public final void processBlock(ArticleBlock block) {
		block.prev = last;
		block.next = null;
		if (last == null) {
			first = block;
		} else {
			last.next = block;
		}
		last = block;
	}// end - processBlock

	public final ArticleBlock getFirstBlock() {
		return first;
	}// end - getFirstBlock

	public final void setFirstBlock(ArticleBlock block) {
		first = block;
	}// end - setFirstBlock
}// end - BlockCollector
