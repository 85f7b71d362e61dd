/*
 * Base adapter for word lists. getView inflates the subclass's layout for new rows and keeps an
 * ItemViewHolder in the view tag for reuse. It then refreshes the text size, fetches the item
 * through getItem and, for non-null items, applies the common style and calls the subclass's
 * bindItem. By default, items come from the Dictionary by position in its current language and the
 * count from its word count; subclasses override both. buildSubtitle gives subclasses a shared way
 * to show a word followed by its part of speech.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrivo.config.AppConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.SearchListener;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * Common base for all WordItem based lists
 * Provides methods to adapt any search-returned results to format required by UI components
 *
 */
public abstract class WordListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    protected Dictionary dictionary;
    /**
     * Starts true and both constructors keep it true, so the base getView refreshes the text size
     * on each bind.
     */
    private boolean resetOnBind = true;
    /**
     * Read by buildSubtitle to put the part of speech on its own line; subclasses set it in their
     * constructors.
     */
    protected boolean multiLine = false;

    public WordListAdapter(Context context, Dictionary dictionary) {
        super();
        this.context = context;
        this.dictionary = dictionary;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Для вызова из наследников, мы устанавливаем resetOnBind в true
    public WordListAdapter(Context context, Dictionary dictionary, byte doubleLineLayout) {
        this(context, dictionary);
        resetOnBind = true;
    }

    // какой макет элемента будет использоваться при показе
    public abstract int getLayoutResId();

    /**
     * Example: word "cat" with part of speech "n." on one line yields "cat n."; end is 6 and
     * length is 2, so the color and italic spans cover offsets 4 to 6, only the part of speech.
     * With multiLine, a space and the system line separator come before it, and the span is still
     * measured back from the end.
     */
    protected final Spannable buildSubtitle(CharSequence word, CharSequence partOfSpeech) {
        final SpannableStringBuilder text = new SpannableStringBuilder(word);
        if (multiLine)
            text.append(" ").append(System.getProperty("line.separator")).append(partOfSpeech);
        else
            text.append(" ").append(partOfSpeech);
        final int end = text.length();
        final int length = partOfSpeech.length();
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.part_of_speech_in_list)), end - length, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.ITALIC), end - length, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public final void applyHolderStyle(ItemViewHolder holder) {
        holder.textView.setTextColor(Color.BLACK);
        // The sound icon is fetched from AppConfig on each bind, so a recycled holder picks up the
        // current icon.
        holder.soundIcon = AppConfig.getInstance().getSoundIcon(context);
    }

    public abstract void bindItem(ItemViewHolder holder, WordItem item);

    public abstract SearchListener getSearchListener();

    @Override
    public int getCount() {
        // Default count comes from the dictionary's getWordCount. Subclasses override it with
        // their own counts.
        return dictionary.getWordCount();
    }

    @Override
    public Object getItem(int position) {
        // A null word with a position asks the Dictionary for the entry at that index in whatever
        // language is current.
        return dictionary.lookupWord(null, position, false);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify rows, not words, and they change when the data
        // shifts.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (view == null) {
            // Rows are inflated with no parent. The holder built here is stored in the tag, so
            // recycled views reuse it instead of building a new one.
            view = inflater.inflate(getLayoutResId(), null);
            holder = new ItemViewHolder(context, view);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        if (resetOnBind)
            holder.updateTextSize();

        WordItem item = (WordItem) getItem(position);
        // bindItem is only reached with a non-null item.
        if (item != null) {
            applyHolderStyle(holder);
            bindItem(holder, item);
        }

        return view;
    }
}
