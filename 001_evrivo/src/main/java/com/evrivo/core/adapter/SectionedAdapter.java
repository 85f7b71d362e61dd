/*
 * Presents several sections, each tied to a dictionary index, as one continuous list. A position
 * is mapped by walking the section list and subtracting each section's count until the position
 * falls inside one section. Unless some section is flat, the first slot of every section is a
 * separator showing its title, and the rest are words. A word is fetched by switching the shared
 * dictionary to the section's index and asking the base class for the word at the offset, less one
 * for the separator. getView inflates one of two layouts by view type, and bindItem fills the
 * text, sound button, extra label and part of speech.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivo.config.AppConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.MainController;
import com.evrivo.core.AppUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.Section;

import java.util.Iterator;
import java.util.List;

public abstract class SectionedAdapter extends WordListAdapter {
    /**
     * Each element is cast to Section; its count includes the separator slot when the list is not
     * flat.
     */
    private List sections;
    /**
     * True if any section is flat. It then applies to all of them, so no section gets a separator.
     */
    private boolean flat;
    /**
     * Sum of the section counts, computed once in the constructor.
     */
    private int totalCount = 0;
    private MainController mainController = null;
    //first - индекс словаря, second - позиция элемента
    private Pair selectedSection = null;

    public SectionedAdapter(Context context, Dictionary dictionary, List sections, MainController mainController, boolean multiLine) {
        super(context, dictionary);
        this.multiLine = multiLine;
        this.mainController = mainController;
        this.sections = sections;
        for (Iterator it = sections.iterator(); it.hasNext(); ) {
            Section s = (Section) it.next();
            totalCount += s.count;
            flat |= s.flat;
        }
    }

    /**
     * Example with non-flat sections A (count 3) and B (count 5): position 4 minus A's 3 leaves
     * offset 1 in B, the dictionary switches to B's index, and the base class returns word 0 of
     * that language.
     */
    private WordItem getItemByPosition(int position) {
        Section s = findSection(position);
        dictionary.setLanguage(s.index);
        return (WordItem) super.getItem(toDataPosition(position) - (flat ? 0 : 1));
    }

    /**
     * @return индекс элемента в данных для позиции position
     */
    private int toDataPosition(int position) {
        // Returns the offset within the containing section. With counts 3 and 5, position 2 gives
        // 2, and position 3 gives 0, which is B's separator when the list is not flat.
        Section section = null;
        for (Iterator it = sections.iterator(); it.hasNext(); ) {
            Section s = (Section) it.next();
            if (s.count > position) {
                section = s;
                break;
            } else {
                position -= s.count;
            }
        }
        //учитываем сдвиг позиций для selectedSection
        if (selectedSection != null) {
            int shift = 0;
            if (!flat) {
                shift = 1;
            }

            if (section.index == ((Integer) selectedSection.first).intValue()
                    && position == shift) {
                return ((Integer) selectedSection.second).intValue();
            } else if (section.index == ((Integer) selectedSection.first).intValue()
                    && position <= ((Integer) selectedSection.second).intValue()
                    && position > shift)
                return position - 1;
        }
        return position;
    }

    /**
     * @return секция в которой содержится элемент position
     */
    private Section findSection(int position) {
        // Uses the same subtraction walk as toDataPosition and returns the first section whose
        // count exceeds what remains of the position.
        for (Iterator it = sections.iterator(); it.hasNext(); ) {
            Section s = (Section) it.next();
            if (s.count > position)
                return s;
            position -= s.count;
        }
        return null;
    }

    @Override
    public final int getLayoutResId() {
        // getView() ниже сам выбирает макеты элементов
        while (true) {}
    }

    @Override
    public final void bindItem(ItemViewHolder holder, WordItem wordItem) {
        // A null item leaves the holder untouched; getView passes items here without a null check
        // of its own.
        if (wordItem != null) {
            holder.textView.setText(wordItem.getText());
            AppUtils.applyItemStyle(wordItem, holder);
            holder.soundProgress.setVisibility(View.GONE);
            // The sound button is bound only when the catalog has a sound index for the item's
            // language pair.
            Integer soundIndex = mainController.getCatalog().getSoundIndex(wordItem.getLanguagePair());
            if (soundIndex != null)
                holder.bindSound(soundIndex, getSearchListener(), wordItem);
            // There are three outcomes. With no label and a marker that is null, "*" or empty, or
            // any marker in extended mode, the row shows either the plain word form or, in
            // extended mode with a marker, the head word in the extra view. Otherwise the label,
            // or the marker when there is no label, goes in the extra view with the part of speech
            // beside it.
            if (wordItem.getLabel() == null && (wordItem.getMarker() == null || wordItem.getMarker().equals("*") || wordItem.getMarker().equals("") || AppConfig.getInstance().isExtended())) {
                if (!AppConfig.getInstance().isExtended() || TextUtils.isEmpty(wordItem.getMarker())) {
                    holder.extraTextView.setVisibility(View.GONE);
                    holder.countTextView.setVisibility(View.GONE);

                    CharSequence headWord = null;
                    // A "*" marker italicizes the head word. If there is also a part of speech,
                    // the italic word is kept and the part of speech appended: "run" with "v."
                    // gives italic "run" followed by a styled "v.".
                    if (wordItem.getMarker() != null && wordItem.getMarker().equals("*")) {
                        SpannableString headWordSpan = new SpannableString(wordItem.getWord());
                        headWordSpan.setSpan(new StyleSpan(Typeface.ITALIC), 0, headWordSpan.length(), 0);
                        headWord = headWordSpan;
                        holder.textView.setText(headWord);
                    }
                    if (!TextUtils.isEmpty(wordItem.getPartOfSpeech())) {
                        holder.textView.setText(buildSubtitle(headWord == null ? wordItem.getWord() : headWord, wordItem.getPartOfSpeech()));
                    }
                } else {
                    // In extended mode with a non-empty marker, the main text keeps getText, and
                    // the head word, if any, goes to the extra view.
                    String headWord = wordItem.getWord();
                    if (headWord == null)
                        headWord = "";
                    if (headWord.length() > 0) {
                        holder.extraTextView.setVisibility(View.VISIBLE);
                        holder.extraTextView.setText(headWord);
                    } else {
                        holder.extraTextView.setVisibility(View.GONE);
                    }
                    holder.countTextView.setVisibility(View.GONE);
                }
            } else {
                holder.extraTextView.setVisibility(View.VISIBLE);
                holder.extraTextView.setText(wordItem.getLabel() != null ? wordItem.getLabel() : wordItem.getMarker());
                if (wordItem.getPartOfSpeech() != null) {
                    holder.countTextView.setVisibility(View.VISIBLE);
                    holder.countTextView.setText(wordItem.getPartOfSpeech());
                } else {
                    holder.countTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        return getItemByPosition(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a separator: offset 0 in its section while the list is not flat.
        return toDataPosition(position) == 0 && !flat ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        int itemviewType = getItemViewType(position);
        // The list recycles views per view type, since getViewTypeCount reports two, so a recycled
        // view's tag holds the matching kind of holder. Separator holders carry only subTextView.
        if (view == null) {
            switch (itemviewType) { // ListItemType
            case 0:
                view = inflater.inflate(R.layout.list_dict_item, null);
                holder = new ItemViewHolder(context, view);
                break;
            case 1:
                view = inflater.inflate(R.layout.list_separator_item, null);
                holder = new ItemViewHolder();
                holder.subTextView = ((TextView) view.findViewById(R.id.separator));
                break;
            }
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        switch (itemviewType) {
        case 0:
            WordItem wordItem = getItemByPosition(position);

            // Text size is refreshed on every bind here, as the base getView does when resetOnBind
            // is set.
            holder.updateTextSize();
            applyHolderStyle(holder);
            bindItem(holder, wordItem);
            break;
        case 1:
            // The title comes from the section that contains this position.
            holder.subTextView.setText(findSection(position).title);
            break;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Separators cannot be clicked or selected; in a flat list every row is enabled.
        return toDataPosition(position) != 0 || flat;
    }
}
