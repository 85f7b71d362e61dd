/*
 * Lists the selectable themes and gives each a display label from resources; black and white share
 * the white label.
 */
package com.evrivo.core;

import android.content.Context;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public enum Theme {
        THEME_BLACK, THEME_WHITE, THEME_SEPIA, THEME_STANDART;

	public final String getDisplayName(Context ctx) {
		String currTheme = toString();
		if(currTheme.equals(THEME_WHITE.toString()) || currTheme.equals(THEME_BLACK.toString())){
			return ctx.getString(R.string.item_white);
		}		
		else if(currTheme.equals(THEME_SEPIA.toString())){
			return ctx.getString(R.string.item_sepia);
		}							
		else if(currTheme.equals(THEME_STANDART.toString())){
			return ctx.getString(R.string.item_standart);
		}
		else
			return toString();
	}	
}
