package com.evrivo.cards;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.flash.FlashCardContentProvider;

/**
 * Builds the URI of flash cards as FlashCardContentProvider reads it:
 * content://&lt;its authority&gt;/&lt;list index&gt;?state=0&amp;id=&lt;word index&gt;…#&lt;its card prefix&gt;.
 */
public final class CardLinks {
    /**
     * ids are the entries' indexes in the list of item, which must all share that list.
     */
    public static Uri buildCardUri(Context context, WordItem item, long[] ids) {
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(getAuthority(context))
                .appendPath(String.valueOf(item.getDictId())).appendQueryParameter("state", "0");
        for (long id : ids) {
            builder.appendQueryParameter("id", String.valueOf(id));
        }
        return builder.fragment(FlashCardContentProvider.CARD_PREFIX).build();
    }

    /**
     * The authority the manifest gives the provider.
     */
    private static String getAuthority(Context context) {
        try {
            return context.getPackageManager().getProviderInfo(
                    new ComponentName(context, FlashCardContentProvider.class), 0).authority;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
