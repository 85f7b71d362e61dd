package com.evrivo.translation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the article the focus when it is touched, so the text fields of its tests take typing.
 */
final class TouchHandler implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
			view.requestFocus();
		}
		return false;
	}// end - onTouch
}// end - TouchHandler
