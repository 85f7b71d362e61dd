/*
 * Holds one dictionary text style as plain int fields filled through setters and renders it as a
 * CSS declaration block through toCss, which toString also returns and which SldPageBuilder
 * prefixes with a class selector. The flag fields count as on only when they hold 1. toCss reads
 * the colour, the background colour and its alpha, bold, italic, underline, strikethrough, the
 * size code and the level; the other setters only store their values. Font sizes come from the app
 * font setting current when toCss runs.
 */
package com.evrivo.translation;

import android.os.Build;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;

import java.util.Locale;

public class SldStyleInfo {

	private int language;
	private int colorAlpha;
	private int color;
	private int bold;
	private int italic;
	private int strikethrough;
	private int underline;
	private int level;
	private int fontFamily;
	private int styleUsage;
	private int textSize;
	private int backgroundColor;
	private int lineHeight;
	private int backgroundColorAlpha;
	private int fontName;
	private int styleMetaType;
	private boolean visible;
			
	
	private boolean isStrikethrough() {
		return strikethrough == 1;
	}

	public final int getLanguage() {
		return language;
	}

	public final boolean isBold() {
		return bold == 1;
	}

	public final boolean isItalic() {
		return italic == 1;
	}

	public final boolean isUnderline() {
		return underline == 1;
	}

	public final int getLevel() {
		return level;
	}

	public final int getTextSize() {
		return textSize;
	}

	public final int getColor() {
		return color;
	}

	public final String toCss() {
		final StringBuilder sb = new StringBuilder();
		
		sb.append("{\n").append("\tword-wrap: break-word;\n");
                sb
                                .append("\tcolor :#")
                                .append(String.format("%06X", color))
                                .append(";\n");
                sb.append("\tbackground-color : ");
                // A background of -1 means none.
                if (backgroundColor == -1) {
                	sb.append("transparent");
                } else {
					// Alpha from 0 to 255 becomes a fraction from 0 to 1, e.g. alpha 128 with
					// background 0x336699 gives rgba(51, 102, 153, 0.5019608); Locale.US keeps the
					// digits ASCII.
					final float a = (float) backgroundColorAlpha/255;
                    final int r = (backgroundColor >> 16) & 0xFF;
                    final int g = (backgroundColor >> 8) & 0xFF;
                    final int b = (backgroundColor) & 0xFF;
                	sb.append(String.format(Locale.US, " rgba(%d, %d, %d, %s)", r, g, b, String.valueOf(a)));
                }
                sb.append(";\n");
                if (isBold())
                        sb.append("\tfont-weight: bold;\n");
                if (isItalic())
                        sb.append("\tfont-style: italic;\n");
                final int fontSize = AppSettings.getFontSize();
                // Size codes 0, 1 and 2 give the setting, 75% of it or 130% of it, truncated, e.g.
                // a setting of 90 gives 90%, 67% and 117%.
                final int small = (int) (fontSize * 0.75);
                final int large = (int) (fontSize * 1.3);
                sb.append("\tfont-size: ");
                switch (textSize) {
                case 0:
                        sb.append(fontSize).append("%;\n");
                        break;

                case 1:
                        sb.append(small).append("%;\n");
                        break;

                case 2:
                        sb.append(large).append("%;\n");
                        break;

                default:
                        // Any other size code is taken as points scaled by screen density, e.g. 10
                        // at density 1.5 gives 15pt.
                        sb.append((int) (textSize * AppUtils.getDensity())).append("pt;");
                        break;
                }

                // A level other than 0, 1 or 2 adds no vertical-align.
                switch (level) {
                case 0:
                        sb.append("\tvertical-align: baseline;\n");
                        break;

                case 1:
                        sb.append("\tvertical-align: sub;\n");
                        break;

                case 2:
                        sb.append("\tvertical-align: super;\n");
                        break;
                }

                // From KitKat on, both decorations can be combined in one declaration, e.g.
                // text-decoration: underline line-through;.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (isUnderline() || isStrikethrough()) {
                                sb.append("\ttext-decoration:");
                                if (isUnderline()) {
                                        sb.append(" underline");
                                }
                                if (isStrikethrough()) {
                                        sb.append(" line-through");
                                }
                                sb.append(";\n");
                        } else {
                                sb.append("\ttext-decoration: none;\n");
                        }

                } else {
                        // older WebViews: underline is drawn as a bottom border
                        if (isStrikethrough()) {
                                sb.append("\ttext-decoration: line-through;\n");
                        } else {
                                sb.append("\ttext-decoration: none;\n");
                        }
                        if (isUnderline()) {
                                sb.append("\tborder-bottom: thin solid;\n");
                        }
                }
                sb.append("}\n");
		
		return sb.toString();

	}//end - toCss

	/**
	 * -1 makes toCss write a transparent background; otherwise only the low 24 bits are used.
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Read by toCss as a value out of 255.
	 */
	public void setBackgroundColorAlpha(int backgroundColorAlpha) {
		this.backgroundColorAlpha = backgroundColorAlpha;
	}

	public void setBold(int bold) {
		this.bold = bold;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setColorAlpha(int colorAlpha) {
		this.colorAlpha = colorAlpha;
	}

	public void setFontFamely(int fontFamily) {
		this.fontFamily = fontFamily;
	}

	public void setFontName(int fontName) {
		this.fontName = fontName;
	}

	public void setItalic(int italic) {
		this.italic = italic;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	/**
	 * 0 is baseline, 1 subscript, 2 superscript; SldPageBuilder.sameLevel compares this value
	 * between styles.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	/**
	 * Like the other flags, only 1 turns it on.
	 */
	public void setStrikethrough(int strikethrough) {
		this.strikethrough = strikethrough;
	}

	public void setStyleMetaType(int styleMetaType) {
		this.styleMetaType = styleMetaType;
	}

	public void setStyleUsage(int styleUsage) {
		this.styleUsage = styleUsage;
	}

	/**
	 * 0 is normal, 1 small and 2 large, relative to the app font size; any other value is a point
	 * size.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setUnderline(int underline) {
		this.underline = underline;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	@Override
	public String toString() {
		return toCss();
	}// end - toString

}// end - SldStyleInfo
