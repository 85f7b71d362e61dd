package com.evrivo.translation.html;

import com.evrivo.translation.BlockCollector;

import java.util.List;

/**
 * Turns the collected blocks into the page: prepare() marks the links, finish() writes either the
 * document or, when setItems gave a list, the result list, then onFinish() runs.
 */
public abstract class PageRenderer {

    protected BlockCollector blockCollector;

    private List items;

    public PageRenderer(BlockCollector blockCollector) {
        this.blockCollector = blockCollector;
    }

    public final void setBlockCollector(BlockCollector blockCollector) {
        this.blockCollector = blockCollector;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final void prepare() {
        markLinks();
    }

    public final void finish() {
        if (items != null) {
            renderResults(items);
        } else {
            renderDocument();
        }
        onFinish();
    }

    /**
     * Drops the blocks and items; the renderer is not used again.
     */
    public final void close() {
        blockCollector = null;
        items = null;
    }

    /**
     * Called after the page is written; the result list is done with.
     */
    public void onFinish() {
        items = null;
    }

    public abstract void markLinks();

    public abstract void renderDocument();

    public abstract void renderResults(List items);
}
