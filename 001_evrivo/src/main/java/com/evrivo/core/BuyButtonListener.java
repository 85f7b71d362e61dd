package com.evrivo.core;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Buy on the register dialog: opens the app's page in the store.
 */
final class BuyButtonListener implements DialogInterface.OnClickListener
{
	final RegisterDialog dialog;

	BuyButtonListener(RegisterDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface d, int which)
	{
		dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, AppUtils.getBuyUrl(dialog.getContext())));
	}
}
