package com.evrivo.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evrivo.core.loadbase.DownloadUtils;
import com.evrivo.guard.ActivationStore;
import com.evrivo.jni.engine.Native;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * Checks the serial typed into the register dialog, off the UI thread: the engine's own check of
 * the serial, then its registration for this dictionary's languages. An accepted serial is stored
 * for the engine, and the app starts again in full mode, or opens the word a locked link asked
 * for.
 */
final class RegistrationManager
{
	/**
	 * The check running now, if any; cancel() drops its answer.
	 */
	private static RegisterTask task;
	/**
	 * The word to open once a serial is accepted, set by AppUtils.requestActivation.
	 */
	static Intent pendingWord;

	final Activity activity;
	private EditText codeInput;

	RegistrationManager(Activity activity)
	{
		this.activity = activity;
	}

	final void setDialogView(View dialogView)
	{
		codeInput = (EditText) dialogView.findViewById(R.id.part1);
	}

	/**
	 * Starts a new dialog with no check pending.
	 */
	static void reset()
	{
		task = null;
	}

	static void cancel()
	{
		if (task != null)
			task.cancel(true);
		task = null;
	}

	final void register(RegisterDialog dialog)
	{
		task = new RegisterTask(this, dialog);
		task.execute(codeInput.getText().toString().trim());
	}

	static boolean checkSerial(Activity activity, String serial)
	{
		return Native.isSerialCorrect(serial) && Dictionary.checkSerialNumber(activity, serial);
	}

	/**
	 * The serial passed both checks: it is handed to the engine on the next load (needRegistration)
	 * and the registration is saved.
	 */
	final void onAccepted(String serial)
	{
		ActivationStore.setSerialNumber(activity, serial);
		ActivationStore.setNeedRegistration(activity, true);
		AppSettings.setRegistered(true);
		AppSettings.saveRegistered(activity);
		if (pendingWord != null)
		{
			activity.startActivityForResult(pendingWord, 201);
			pendingWord = null;
		}
		else
			activity.startActivity(DownloadUtils.getMainIntent(activity));
	}
}
