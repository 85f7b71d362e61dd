/*
 * Holds one dictionary hit: its headword title, word index and list id, plus a "dict" URI built
 * from list id and index.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.net.Uri;

import com.evrivo.core.AppUtils;

public final class SearchEntry {
	String title;
	int index;
	int listId;
	
	Uri uri;
		
	public SearchEntry(final String title, final int index, final int listId) {
		this.title = title;
		this.index = index;
		this.listId = listId;
		uri = AppUtils.buildUri("dict", listId, index);
	}

};
