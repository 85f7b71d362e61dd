package com.evrivo.widget;

/**
 * Told when the user swipes a SwitcherLayout far or fast enough to move to the neighbouring page.
 */
public interface SwitcherListener {

	/**
	 * @param forward true for a swipe to the left (next page), false for one to the right
	 * @param distance how far the page was dragged, in pixels
	 */
	void onSwitch(boolean forward, float distance);
}
