package com.evrivo.translation;

import android.view.View;
import android.webkit.WebView;

/**
 * A long press on a picture of the article opens it zoomed, as a tap on a large picture does.
 */
final class LongClickHandler implements View.OnLongClickListener {

	final TranslationController controller;

	LongClickHandler(TranslationController controller) {
		this.controller = controller;
	}// end - ctor

	@Override
	public final boolean onLongClick(View view) {
		final WebView.HitTestResult hit = ((WebView) view).getHitTestResult();
		if (hit == null || hit.getType() != WebView.HitTestResult.IMAGE_TYPE || hit.getExtra() == null
				|| !hit.getExtra().startsWith("http:")) {
			return false;
		}
		// Pictures are http URLs; the image scheme opens them in WebImage.
		return controller.handleUrl(controller.activity, hit.getExtra().replaceFirst("http", "image"));
	}// end - onLongClick
}// end - LongClickHandler
