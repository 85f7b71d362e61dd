/*
 * Wraps the activity's R.id.input EditText. The constructor applies the app typeface and installs
 * a ClearButtonTouchListener sized to 40 density-independent pixels. The other methods pass
 * filters, text watchers and editor-action callbacks through to the field. The activity must
 * contain that view.
 */
package com.evrivo.core;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class SearchInput
{
	Activity activity;
	private EditText input;

	public SearchInput(Activity activity)
	{
		this.activity = activity;
		this.input = (EditText)this.activity.findViewById(R.id.input);
		this.input.setTypeface(AppUtils.getTypeface(activity));

		// Converts 40 dp to pixels: with density 2.0, the clear zone is the rightmost 80 px of the
		// field.
		int clearButtonWidth = (int)(activity.getResources().getDisplayMetrics().density * 40);
		input.setOnTouchListener(new ClearButtonTouchListener(this, clearButtonWidth));
	}

	public final EditText getInput() { return input; }
	/**
	 * setFilters replaces every filter already on the field with just this one.
	 */
	public final void setInputFilter(InputFilter inputFilter) { this.input.setFilters(new InputFilter[]{inputFilter}); }
	public final void addTextWatcher(TextWatcher watcher) { this.input.addTextChangedListener(watcher); }
	public final void setEditorActionListener(EditorActionCallback callback)
	{
		input.setOnEditorActionListener(new EditorActionBridge(this, callback));
	}
}
