package com.evrivo.translation;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ImageUrlFormatter;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;

import java.io.ByteArrayInputStream;

/**
 * Serves the pictures of the dictionary to a page, from the addresses ImageUrlFormatter makes.
 * The page's links are left to its screen, which handles taps itself.
 */
public class ImageWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}// end - shouldOverrideUrlLoading

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		final Dictionary dictionary = LaunchApplication.getInstance().getCurrentSession().getDictionary();
		final int imageId = dictionary == null ? -1
				: ImageUrlFormatter.forKey(dictionary.getResourceKey()).parseImageId(Uri.parse(url));
		final byte[] data = imageId == -1 ? null : dictionary.getImageData(imageId);
		if (data == null) {
			return super.shouldInterceptRequest(view, url);
		}
		final String mimeType;
		if (AppUtils.isSvg(data)) {
			mimeType = "image/svg+xml";
		} else if (data.length > 1 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
			mimeType = "image/jpeg";
		} else {
			mimeType = "image/png";
		}
		return new WebResourceResponse(mimeType, null, new ByteArrayInputStream(data));
	}// end - shouldInterceptRequest
}// end - ImageWebViewClient
