package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the outside links of an article page and names the store page where this app is bought.
 */
public final class SuccessListener
{
	public static void openUrl(Activity activity, String url)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * @return the store page of this very package
	 */
	public static String getPurchaseUrl(Context context)
	{
		return "market://details?id=" + context.getPackageName();
	}
}
