package com.evrivo.core;

import android.content.DialogInterface;

/**
 * OK on the wrong-code dialog: asks for the serial again.
 */
final class WrongCodeOkListener implements DialogInterface.OnClickListener
{
	final RegisterDialog dialog;

	WrongCodeOkListener(RegisterDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface d, int which)
	{
		d.dismiss();
		dialog.showRegisterDialog();
	}
}
