/*
 * Shows the registration dialogs from one lazily created instance. That instance must first be
 * bound to an Activity through attach, which supplies both the window owner and the
 * LayoutInflater. showRegisterDialog inflates a landscape or portrait layout, wires it to a
 * RegistrationManager created on first use, resets that manager, and shows a dialog whose OK,
 * cancel and buy buttons get listeners holding this instance. showWrongCodeDialog shows a separate
 * error dialog. restartDialog cancels and dismisses the current dialog before building a fresh
 * one.
 */
package com.evrivo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * This singleton class shows the register dialog
 *
 */
public final class RegisterDialog
{
	Activity activity;

	private AlertDialog dialog;
	private View dialogView;
	private EditText codeInput;
	private View wrongDialogView;
	private LayoutInflater inflater;

	private RegisterDialog()
	{

	}

	private static RegisterDialog instance = null;
	public static RegisterDialog getInstance()
	{
		return instance == null ? instance = new RegisterDialog() : instance;
	}

	/**
	 * Must run before either show method, since both use activity and inflater. A later attach
	 * swaps these two, but an existing registrationManager keeps the activity it was built with.
	 */
	public final void attach(Activity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public final void showRegisterDialog()
	{
		WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// A display wider than it is tall gets the landscape layout; a square display gets the
		// portrait one.
		if (d.getWidth() > d.getHeight())
		{
			dialogView = inflater.inflate(R.layout.register_dialog_land, null);
		}
		else
		{
			dialogView = inflater.inflate(R.layout.register_dialog_port, null);
		}

		if (registrationManager == null)
			registrationManager = new RegistrationManager(activity);

		codeInput = (EditText)dialogView.findViewById(R.id.part1);
		codeInput.setText("");

		registrationManager.setDialogView(dialogView);
		RegistrationManager.reset();

		dialog = new AlertDialog.Builder(activity)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setTitle(R.string.shdd_register)
		.setView(dialogView)
		.setPositiveButton(R.string.shdd_register_dialog_ok, new RegisterOkListener(RegisterDialog.this))
		.setNegativeButton(R.string.shdd_register_dialog_cancel, new RegisterCancelListener(RegisterDialog.this))
		.setNeutralButton(R.string.shdd_buy, new BuyButtonListener(RegisterDialog.this)).create();

		// Touches outside the dialog do not dismiss it, so a stray tap cannot close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public final void showWrongCodeDialog()
	{
		wrongDialogView = inflater.inflate(R.layout.register_dialog_wrong, null);

		TextView d = (TextView)wrongDialogView.findViewById(R.id.partWrong);
		d.setTextColor(Color.RED);

		AlertDialog ad = new AlertDialog.Builder(activity)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.shdd_register_wrong)
		.setView(wrongDialogView)
		.setPositiveButton(R.string.shdd_register_dialog_ok, new WrongCodeOkListener(RegisterDialog.this))
		.setNegativeButton(R.string.shdd_register_dialog_cancel, new WrongCodeCancelListener(RegisterDialog.this))
		.create();

		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}

	public final Context getContext()
	{
		return activity;
	}

	public final boolean isShowing()
	{
		// Returns false before the first showRegisterDialog call, when no dialog has been built
		// yet.
		return dialog != null && dialog.isShowing();
	}

	public final void restartDialog()
	{
		// The cancel and dismiss happen only when a dialog was built earlier; on the first call
		// this just shows a new dialog, picking the layout for the current orientation.
		if (dialog != null)
		{
			if (registrationManager != null)
				RegistrationManager.cancel();
			dialog.dismiss();
		}
		showRegisterDialog();
	}

	RegistrationManager registrationManager;
}
