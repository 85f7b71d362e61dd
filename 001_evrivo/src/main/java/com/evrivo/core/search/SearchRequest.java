package com.evrivo.core.search;

/**
 * A search posted to MainController: the query, the list searched and the kind of search. The
 * search task calls prepare on its own thread before it reads them, and the controller's handler
 * calls complete with the result.
 */
public abstract class SearchRequest {

    public String query;
    public int listIndex;
    public SearchType type;

    protected SearchRequest(String query, SearchType type, int listIndex) {
        this.query = query;
        this.type = type;
        this.listIndex = listIndex;
    }

    public abstract void prepare();

    public abstract void complete(int result);
}
