/*
 * Lists words for another language as a plain text row with an optional icon, and offers no search
 * listener. The item count is cached and refreshed only in notifyDataSetChanged. When a selected
 * position is set, getItem and notifyDataSetChanged first switch the shared dictionary to that
 * language, so the base class reads from it.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.view.View;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.SearchListener;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * Adapter that shows minimal word information required to open it in other language
 *
 */
public final class AdditionalItemAdapter extends WordListAdapter
{
	/**
	 * Cached, so getCount keeps its old value after the dictionary changes until
	 * notifyDataSetChanged refreshes it.
	 */
	private int count;
	/**
	 * -1 means no language switch; any other value is passed to dictionary.setLanguage.
	 */
	private int selectedPosition = -1;

	public AdditionalItemAdapter(Context context, Dictionary dictionary)
	{
		super(context, dictionary, (byte) 0);
		updateCount();
	}

	private void updateCount()
	{
		count = super.getCount();
	}

	@Override
	public final int getLayoutResId()
	{
		return R.layout.additional_item;
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public final void bindItem(ItemViewHolder holder, WordItem item)
	{
		holder.textView.setText(item.getWord());
		// An icon id of -1 sets the icon to GONE rather than INVISIBLE, so it takes no space in
		// the row.
		holder.iconView.setVisibility(item.getIconId() != -1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final SearchListener getSearchListener()
	{
		return null;
	}

	@Override
	public final int getCount()
	{
		return count;
	}

	@Override
	public final Object getItem(int position)
	{
		if (selectedPosition != -1)
			dictionary.setLanguage(selectedPosition);

		return super.getItem(position);
	}

	@Override
	public final void notifyDataSetChanged()
	{
		// The language switch comes before updateCount, so the cached count is read while the
		// selected language is active.
		if (selectedPosition != -1)
			dictionary.setLanguage(selectedPosition);

		updateCount();
		super.notifyDataSetChanged();
	}
}
