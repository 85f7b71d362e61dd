/*
 * Static helpers that build sync and news objects from string resources and preferences. Also
 * checks email syntax and turns a registration status into message text. Credentials and the
 * register id are read fresh from preferences on each call, so later changes to those preferences
 * are seen by the next call.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evrivo.sync.ChangePasswordResult;
import com.evrivo.sync.NewsClient;
import com.evrivo.sync.RegistrationInfo;
import com.evrivo.sync.SyncAuthenticator;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TestModeDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

final public class CoreUtils {
	private static MessageDigest md5Digest;
	
	static {
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			md5Digest = null;
			e.printStackTrace();
		}
	}

	public static final Pattern emailPattern = Pattern.compile(
											"[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
											"\\@" +
											"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
											"(" +
											"\\." +
											"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
													")+"
										);
	
	public static NewsClient createProductClient(Context ctx) {
		// product_id must be numeric text, or parseInt throws NumberFormatException.
		return new NewsClient(Integer.parseInt(ctx.getString(R.string.product_id)));
	}
	
	/**
	 * A status missing from RegisterMessages.messages throws. Only InterfaceClosed passes its
	 * argument into the message format.
	 */
	public static String getRegisterStatusText(Context ctx, ChangePasswordResult status) {
		Integer resource = (Integer) RegisterMessages.messages.get(status);
		if (resource == null)
			throw new IllegalArgumentException("RegisterStatus is unknown");
		if (status == ChangePasswordResult.InterfaceClosed) {
			return ctx.getString(resource, status.getMessageArg());
		}
		return ctx.getString(resource);
		
	} 
	
	public static boolean isValidEmail(String email) {
		return emailPattern.matcher(email).matches();
	}
	
	
	public static com.evrivo.sync.RegistrationInfo createRegistrationInfo(Context ctx) {
		RegistrationInfo regInfo = new RegistrationInfo();
		regInfo.setContext(ctx);		 		 
		// The register id comes from the "ads_prefs" file, not the default preferences; an empty
		// value becomes null.
		SharedPreferences prefs = ctx.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
		
		String id = prefs.getString("register_id", "");  
		regInfo.setRegisterId(TextUtils.isEmpty(id) ? null : id);		 
		
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// The email stays null when none has been saved.
		String sEmail = sPrefs.getString("sync_email", null);		 
		regInfo.setEmail(sEmail);
		regInfo.setDevelMode(TestModeDialog.getTestModeFlag(ctx, "KEY_NEWS_DEVEL"));
		regInfo.setDeviceType(DeviceType.current.value);
		return regInfo;
	}
		
	public static String getAdsUri(Context ctx) {
		return ctx.getString(R.string.ads_uri);
	}
	
	public static SyncAuthenticator createSyncCredentials(Context ctx) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		try {
			// Missing credentials are passed as empty strings. A malformed sync_uri becomes an
			// unchecked IllegalArgumentException.
			return new SyncAuthenticator(new URI(ctx.getString(R.string.sync_uri)),
					preferences.getString("sync_email", ""), preferences.getString("sync_pass", ""), ctx.getString(R.string.product_id));
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("R.string.sync_uri is not uri");
		}
	}
	
	public static int getProductNumber(Context ctx) {
        return Integer.parseInt(DictionaryType.fromId(AppUtils.getProductId(ctx)).getProductNumber());	
	}

}
