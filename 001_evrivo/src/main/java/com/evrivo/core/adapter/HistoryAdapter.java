/*
 * Lists history entries from a database Cursor, registering its CursorObserver and
 * CursorDataObserver with that cursor in the constructor. getCount and getItem read the cursor
 * directly, so it must be non-null. getItem moves the cursor, reads a WordRow, switches the shared
 * dictionary to the row's dictionary id, and returns either a minimal WordItem or a fully
 * looked-up and loaded one. Binding shows the word text, the language pair name, and the word with
 * its part of speech when one is present.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.SearchListener;
import com.evrivo.core.data.CursorReader;
import com.evrivo.core.data.WordRow;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class HistoryAdapter extends WordListAdapter {
    Cursor cursor;
    private CursorObserver contentObserver;
    private CursorDataObserver dataSetObserver;

    public HistoryAdapter(Context context, Dictionary dictionary, Cursor cursor, boolean multiLine) {
        super(context, dictionary);
        this.multiLine = multiLine;
        this.cursor = cursor;

        contentObserver = new CursorObserver(this);
        dataSetObserver = new CursorDataObserver(this);
        this.cursor.registerContentObserver(contentObserver);
        this.cursor.registerDataSetObserver(dataSetObserver);
    }

    // перечитывает курсор, если он ещё открыт
    static void requery(HistoryAdapter adapter) {
        if (adapter.cursor != null && !adapter.cursor.isClosed()) {
            adapter.cursor.requery();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.list_item_history;
    }

    @Override
    public final void bindItem(ItemViewHolder holder, WordItem item) {
        String text = item.getText();
        holder.textView.setText(text);
        if (item.getLanguagePair() != null) holder.subTextView.setText(item.getLanguagePair().getName());
        // When a part of speech exists, the main text is replaced by the head word plus the styled
        // part of speech, built from getWord rather than getText.
        if (!TextUtils.isEmpty(item.getPartOfSpeech()))
            holder.textView.setText(buildSubtitle(item.getWord(), item.getPartOfSpeech()));
    }

    @Override
    public final SearchListener getSearchListener() {
        return null;
    }

    @Override
    public final int getCount() {
        return cursor.getCount();
    }

    @Override
    public final Object getItem(int position) {
        // The cursor position is shared state: each getItem call moves it, so no caller can rely
        // on where it pointed before.
        cursor.moveToPosition(position);
        WordRow row = CursorReader.read(cursor);

        Dictionary dict = dictionary;
        // The language change stays in effect after return, so the next user of this Dictionary
        // sees the row's language.
        dict.setLanguage(row.getDictId());
        WordItem item = new WordItem();
        item.setWord(row.getWord());
        item.setDictId(row.getDictId());
        item.setLanguagePair(dict.getCurrentLanguagePair());
        // Without a word, or without a valid index for the row's dictionary, the minimal item with
        // word, dictionary id and language pair is returned. Otherwise it is replaced by a lookup
        // by word at position -1, whose index is then resolved and whose data is loaded before
        // returning.
        if (row.getWord() != null && dict.isIndexValid(row.getDictId())) {
            item = dict.lookupWord(row.getWord(), -1, false);
            dict.resolveItemIndex(item);
            item.load();
        }
        return item;
    }
}
