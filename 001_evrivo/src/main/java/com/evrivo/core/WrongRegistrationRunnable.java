/*
 * Shows the wrong-registration message in the controller's context and finishes the controller's
 * current activity. initEngine posts it to the UI thread when opening the engine returns
 * ERROR_JNI.
 */
package com.evrivo.core;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

final class WrongRegistrationRunnable implements Runnable
{
	final MainController controller;
	WrongRegistrationRunnable(MainController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void run()
	{
        AppUtils.showMessage(controller.context, controller.context.getString(R.string.shdd_register_wrong));
		controller.activity.finish();
	}
}
