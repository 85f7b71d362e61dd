/*
 * Adapts one dictionary section to a list whose size is fixed at construction from section.count,
 * plus an optional header row inserted at the header's position. getItem maps row positions back
 * to section items and shifts those after the header by one. bindItem fills an ItemViewHolder with
 * the text, sound and icon. Setting or clearing the header notifies observers, so the list redraws
 * with the changed count.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evrivo.core.Dictionary;
import com.evrivo.core.ListHeader;
import com.evrivo.core.WordItem;
import com.evrivo.core.AppUtils;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.Section;

public abstract class SectionListAdapter extends WordListAdapter {

    /**
     * Copied from section.count once, so later changes to the section do not resize the list.
     */
    private int itemCount = 0;

    private Section section;
    private ListHeader header;

    public SectionListAdapter(Context context, Dictionary dictionary, Section section, boolean multiLine) {
        super(context, dictionary);
        this.multiLine = multiLine;
        this.itemCount = section.count;
        this.section = section;
    }

    private boolean hasHeader() {
        return header != null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_text_icon;
    }

    @Override
    public final void bindItem(final ItemViewHolder viewHolder, WordItem item) {
        viewHolder.textView.setText(item.getText());
        viewHolder.soundId = item.getSoundId();
        AppUtils.applyItemStyle(item, viewHolder);
        viewHolder.soundProgress.setVisibility(View.GONE);
        viewHolder.bindSound(section.index, getSearchListener(), item);

        // An item that carries a list header shows the morpho icon, and that also suppresses the
        // combined subtitle text below.
        boolean showMorphoIcon = item.getListHeader() != null;
        viewHolder.morphoIcon.setVisibility(showMorphoIcon ? View.VISIBLE : View.GONE);

        String subtitle=item.getSubtitle();

        if(!TextUtils.isEmpty(subtitle)&& showMorphoIcon==false ) {
            viewHolder.textView.setText(buildSubtitle(item.getText(), item.getSubtitle()));
        }

        int iconId = item.getIconId();
        if (iconId != -1) {
            // A per-item icon is applied only when the morpho icon is not already visible, so
            // items with a list header keep the morpho drawable.
            if(viewHolder.morphoIcon.getVisibility() != View.VISIBLE){
                viewHolder.morphoIcon.setVisibility(View.VISIBLE);
                viewHolder.morphoIcon.setImageDrawable(dictionary.getIcon(iconId));
            }
        }


    }

    public final void setHeader(ListHeader header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public final int getHeaderPosition() {
        return hasHeader() ? header.position : -1;
    }

    public final void clearHeader() {
        // Notifies only when a header was actually present, which avoids a needless refresh.
        if (hasHeader()) {
            header = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: a section of 10 items with a header gives 11 rows, and without one it gives 10.
        return itemCount + (hasHeader() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Switches the dictionary to this section's language before any lookup, so both branches
        // below read the right section.
        dictionary.setLanguage(section.index);

        // the header row shifts all following items by one
        if (hasHeader()) {
            int headerPos = getHeaderPosition();
            // Example: with the header at 3, position 3 yields the translation item, position 5
            // reads section item 4, and position 2 reads item 2 unchanged.
            if (position == headerPos)
                return dictionary.createTranslationItem(position, header);
            else if (position > headerPos)
                position--;
        }
        return (WordItem) super.getItem(position);
    }

}
