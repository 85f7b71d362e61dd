package com.evrivo.core;

import android.content.DialogInterface;

/**
 * Cancel on the wrong-code dialog: gives up, dropping the word a link asked for.
 */
final class WrongCodeCancelListener implements DialogInterface.OnClickListener
{
	WrongCodeCancelListener(RegisterDialog dialog)
	{
	}

	public final void onClick(DialogInterface d, int which)
	{
		RegistrationManager.pendingWord = null;
		d.dismiss();
	}
}
