package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Page of a ViewSwitcher that can be swiped sideways. Every touch goes to the gesture detector
 * first; its listener reports the gesture back through handleDown, handleScroll and handleFling.
 * The page follows a horizontal drag, and a fling, or a drag released past half the width, asks
 * the filling listener for the neighbouring page.
 */
public class SwitcherLayout extends FrameLayout {

	private GestureDetector gestureDetector;
	private SwitcherListener fillingListener;
	private boolean dragging;
	private float offset;

	public SwitcherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null detector turns swiping off.
	 */
	public final void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public final void setFillingListener(SwitcherListener fillingListener) {
		this.fillingListener = fillingListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		final int action = event.getActionMasked();
		if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			if (Math.abs(offset) > getWidth() / 2) {
				switchPage(offset);
			} else {
				handleDown();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * A new touch: the page goes back to its place.
	 */
	public final void handleDown() {
		dragging = false;
		offset = 0;
		scrollTo(0, 0);
	}

	/**
	 * Moves the page with a drag that is mainly horizontal.
	 */
	public final void handleScroll(MotionEvent start, MotionEvent current) {
		final float dx = current.getX() - start.getX();
		if (dragging || isHorizontal(dx, current.getY() - start.getY())) {
			dragging = true;
			offset = dx;
			scrollTo((int) -dx, 0);
		}
	}

	public final void handleFling(MotionEvent start, MotionEvent end) {
		final float dx = end.getX() - start.getX();
		if (isHorizontal(dx, end.getY() - start.getY())) {
			switchPage(dx);
		}
	}

	private boolean isHorizontal(float dx, float dy) {
		return Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > 2 * Math.abs(dy);
	}

	private void switchPage(float distance) {
		handleDown();
		if (fillingListener != null) {
			fillingListener.onSwitch(distance < 0, distance);
		}
	}
}
