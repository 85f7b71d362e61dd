package com.evrivo.core;

import android.net.Uri;
import android.text.SpannableStringBuilder;

/**
 * Makes the address of an article picture from its id: http://<key>/<id>, with the wanted size
 * in pixels as a query when one is given. The key names the dictionary the pictures come from;
 * ImageWebViewClient serves these addresses from it, so they never reach the network.
 */
public final class ImageUrlFormatter {

	private final String key;

	private ImageUrlFormatter(String key) {
		this.key = key;
	}

	public static ImageUrlFormatter forKey(String key) {
		return new ImageUrlFormatter(key);
	}

	/**
	 * @param text the picture id, replaced by its address
	 */
	public final SpannableStringBuilder format(SpannableStringBuilder text, int width, int height) {
		text.insert(0, "http://" + key + "/");
		if (width > 0 && height > 0) {
			text.append("?size=").append(String.valueOf(width)).append('x').append(String.valueOf(height));
		}
		return text;
	}

	/**
	 * @return the id of the picture an address made with this key names, or -1 for another address
	 */
	public final int parseImageId(Uri uri) {
		if (!"http".equals(uri.getScheme()) || !key.equalsIgnoreCase(uri.getAuthority()) || uri.getLastPathSegment() == null) {
			return -1;
		}
		try {
			return Integer.parseInt(uri.getLastPathSegment());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
