package com.evrivo.translation;

import com.evrivo.translation.blocks.PanelListener;

/**
 * Links the blocks of one article, in the order they arrive, into a list through next and prev.
 */
public final class BlockCollector {

	private PanelListener first;

	private PanelListener last;

	public final void processBlock(PanelListener block) {
		block.prev = last;
		block.next = null;
		if (last == null) {
			first = block;
		} else {
			last.next = block;
		}
		last = block;
	}// end - processBlock

	public final PanelListener getFirstBlock() {
		return first;
	}// end - getFirstBlock

	public final void setFirstBlock(PanelListener block) {
		first = block;
	}// end - setFirstBlock
}// end - BlockCollector
