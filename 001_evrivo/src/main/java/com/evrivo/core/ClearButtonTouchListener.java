package com.evrivo.core;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.SearchPanelHost;

final class ClearButtonTouchListener implements OnTouchListener
{
	ClearButtonTouchListener(SearchInput owner, int clearButtonWidth)
	{
		this.owner = owner;
		this.clearButtonWidth = clearButtonWidth;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		EditText editText = (EditText)v;

		// сброс в нем на клик по стирающей кнопке
		if ((int)(v.getWidth() - event.getX()) < clearButtonWidth)
		{
			editText.setText("");
			// The cast requires owner.activity to be a SearchPanelHost. Returning false lets the
			// EditText handle the touch itself.
			return ((SearchPanelHost) owner.activity).isPenReaderVisible();
		}
		else if (!((SearchPanelHost) owner.activity).isPenReaderVisible())
			return false;

		// переставлять курсор в конец - клик справа от текста
		// ставить курсор после того символа, рядом с которым он был - клик посередине текста
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				Layout layout = editText.getLayout();
				float x = event.getX() + editText.getScrollX();
				// Only line 0 is measured, so this placement assumes single-line input.
				int offset = layout.getOffsetForHorizontal(0, x);
				if (offset > 0)
				{
					// A touch past the end of the text puts the cursor at that offset. A touch
					// inside the text puts it one character before the hit offset.
					if (x > layout.getLineMax(0))
					{
						editText.setSelection(offset);
						return true;
					}
					else
						editText.setSelection(offset - 1);
				}
				// Returning true keeps EditText's own touch handling from moving the cursor set
				// above.
				return true;
			}
		}
		return true;
	}

	final SearchInput owner;
	final int clearButtonWidth;
}
