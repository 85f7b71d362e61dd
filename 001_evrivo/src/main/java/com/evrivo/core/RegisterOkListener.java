package com.evrivo.core;

import android.content.DialogInterface;

/**
 * OK on the register dialog: checks the typed serial.
 */
final class RegisterOkListener implements DialogInterface.OnClickListener
{
	final RegisterDialog dialog;

	RegisterOkListener(RegisterDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface d, int which)
	{
		dialog.registrationManager.register(dialog);
	}
}
