package com.evrivo.core;

import android.content.DialogInterface;

/**
 * Cancel on the register dialog: closes it, dropping any check and the word a link asked for.
 */
final class RegisterCancelListener implements DialogInterface.OnClickListener
{
	RegisterCancelListener(RegisterDialog dialog)
	{
	}

	public final void onClick(DialogInterface d, int which)
	{
		RegistrationManager.cancel();
		RegistrationManager.pendingWord = null;
		d.dismiss();
	}
}
