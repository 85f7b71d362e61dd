/*
 * Builds an info alert with a single OK button but does not show it, so callers must call show()
 * on the returned dialog. The resource-id overload resolves the text and delegates to the String
 * version.
 */
package com.evrivo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class DialogUtils {
	
	public static Dialog showDialog(Activity activity, int messageId, DialogInterface.OnClickListener onClickListener) {
		return showDialog(activity, activity.getString(messageId), onClickListener);
	}

	public static Dialog showDialog(Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.shdd_info);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.shdd_not_base_ok, onClickListener);
		Dialog dialog = builder.create();
		// Neither an outside touch nor the back key dismisses the dialog, so pressing OK is the
		// only way to close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		return dialog;
	}

}
