package com.evrivo.core;

import android.os.AsyncTask;

/**
 * Runs the serial check of the register dialog in the background; a refused serial shows the
 * wrong-code dialog.
 */
final class RegisterTask extends AsyncTask<String, Void, Boolean>
{
	final RegistrationManager manager;
	final RegisterDialog dialog;
	private String serial;

	RegisterTask(RegistrationManager manager, RegisterDialog dialog)
	{
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	protected final Boolean doInBackground(String... serials)
	{
		serial = serials[0];
		return RegistrationManager.checkSerial(manager.activity, serial);
	}

	@Override
	protected final void onPostExecute(Boolean accepted)
	{
		if (accepted)
			manager.onAccepted(serial);
		else
			dialog.showWrongCodeDialog();
	}
}
