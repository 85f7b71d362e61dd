package com.evrivo.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws styled text (formula and phonetic characters) into pictures for pages whose WebView lacks
 * a font for them. Pictures are drawn getScale() times larger than they are shown, to stay sharp.
 */
public final class FormulaRenderer {

	private static FormulaRenderer instance;

	private final float scale = Resources.getSystem().getDisplayMetrics().density;

	private FormulaRenderer() {
	}

	public static synchronized FormulaRenderer getInstance() {
		if (instance == null) {
			instance = new FormulaRenderer();
		}
		return instance;
	}

	public final float getScale() {
		return scale;
	}

	/**
	 * @param text the text with its style spans
	 * @param height text size in pixels
	 * @param width widest picture in pixels; longer text wraps
	 * @return one transparent picture per line of text
	 */
	public final List<Bitmap> render(CharSequence text, float height, int width) {
		final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(height);
		final int lineWidth = Math.max(1, Math.min(width, (int) Math.ceil(Layout.getDesiredWidth(text, paint))));
		final StaticLayout layout = new StaticLayout(text, paint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		final List<Bitmap> lines = new ArrayList<Bitmap>();
		for (int i = 0; i < layout.getLineCount(); i++) {
			final int top = layout.getLineTop(i);
			final int lineHeight = Math.max(1, layout.getLineBottom(i) - top);
			final int left = (int) Math.floor(layout.getLineLeft(i));
			final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(layout.getLineRight(i)) - left), lineHeight, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			canvas.translate(-left, -top);
			layout.draw(canvas);
			lines.add(bitmap);
		}
		return lines;
	}
}
