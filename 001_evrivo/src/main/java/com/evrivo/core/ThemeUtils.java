/*
 * Reads the chosen theme from default preferences under "key_theme" as an ordinal, defaulting to
 * white. Every other method goes through getCurrentTheme and maps the result to a background
 * colour, a style resource or a style set on a context. In each of these mappings black is treated
 * the same as white.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

final public class ThemeUtils {
	/**
	 * These are ordinals, so reordering the enum constants changes which theme a stored value
	 * selects.
	 */
	final public static int whiteThemeIndex = Theme.THEME_WHITE.ordinal(); 
	final public static int standardThemeIndex = Theme.THEME_STANDART.ordinal(); 
	
	public static int getWhiteThemeIndex() {
		return whiteThemeIndex;
	}
	
	public static Theme getCurrentTheme(Context ctx) {		
		try {
			SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);		
			// An index outside the enum's range throws here and falls to the catch.
			String theme = Theme.values()[sPrefs.getInt("key_theme", whiteThemeIndex)].toString();
			for (Theme theme2 : Theme.values())
				if (theme.equals(theme2.toString()))
					return theme2;
		} catch (Exception e) {
			// an invalid stored index falls back to the white theme
		}
		return Theme.THEME_WHITE;
	}


	/**
	 * Only views with the ids parentFon and translate_web inside v are recoloured. The theme is
	 * still returned when v is null.
	 */
	public static Theme applyThemeBackground(Context ctx, View v) {
		if (v != null) {
			int color = getThemeColor(ctx); 
			if (v.findViewById(R.id.parentFon) != null)
				v.findViewById(R.id.parentFon).setBackgroundColor(color);
			
			if (v.findViewById(R.id.translate_web) != null)
				v.findViewById(R.id.translate_web).setBackgroundColor(color);
			
		}
		return getCurrentTheme(ctx);		
		
	}


	public static int getThemeColor(Context ctx) {
		Resources res = ctx.getResources();
		// This initial value is a resource id, not a colour. Each of the four constants replaces
		// it.
		int color = R.color.color_theme_white;
		switch (getCurrentTheme(ctx)){			
			case THEME_WHITE: case THEME_BLACK:
				color = res.getColor(R.color.color_theme_white);
				break;
			case THEME_SEPIA:
				color = res.getColor(R.color.color_theme_sepia);
				break;								
			case THEME_STANDART:
				color = res.getColor(R.color.color_theme_standart);
				break;				
		}			
		return color;	
	}
	

	
	/**
	 * Sets the style on the given context; black uses the white style.
	 */
	public static void applyThemeStyle(Context ctx) {
		switch (getCurrentTheme(ctx)) {
			case THEME_BLACK:	
				ctx.setTheme(R.style.Theme_White);
				break;			
			case THEME_WHITE:
				ctx.setTheme(R.style.Theme_White);
				break;			
			case THEME_SEPIA:
				ctx.setTheme(R.style.Theme_Sepia);
				break;			
			case THEME_STANDART:
				ctx.setTheme(R.style.Theme_Standart);
				break;			
		}							
	}



	public static int getThemeStyleResId(Context ctx) {
		// -1 would be returned only if no case matched, and all four current constants are
		// covered.
		int resId = -1;
		switch (getCurrentTheme(ctx)) {
			case THEME_BLACK:				
			case THEME_WHITE:
				resId = R.style.Theme_White;
				break;			
			case THEME_SEPIA:
				resId = R.style.Theme_Sepia;
				break;			
			case THEME_STANDART:		
				resId = R.style.Theme_Standart;
				break;			
		}		
		
		return resId;
	}

}
