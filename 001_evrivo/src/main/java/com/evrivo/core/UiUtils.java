package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.Start;

/**
 * Helpers the screens share.
 */
public final class UiUtils {

    /**
     * A screen opened while the engine is not loaded (after the process was restarted, say) sends
     * the user through Start, which loads it, and closes.
     *
     * @return true when the screen was closed
     */
    public static boolean finishIfNotReady(Activity activity, MainController controller) {
        if (controller != null && controller.isReady())
            return false;
        activity.startActivity(new Intent(activity, Start.class));
        activity.finish();
        return true;
    }

    /**
     * @return the text of an empty favourites list, its hint on how to add a word in the colour
     *         given
     */
    public static Spanned getEmptyFavoritesText(Context context, int hintColor) {
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.favorites_empty));
        int start = text.length() + 1;
        text.append('\n').append(context.getString(R.string.favorites_empty_hint));
        text.setSpan(new ForegroundColorSpan(hintColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
