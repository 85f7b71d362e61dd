/*
 * Maps result values from ChangePasswordResult to the string resource ids shown to the user,
 * filled once in a static initializer when the class loads.
 */
package com.evrivo.core;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.sync.ChangePasswordResult;

import java.util.HashMap;
import java.util.Map;

public final class RegisterMessages
{
	/**
	 * A raw HashMap: the ids are stored as autoboxed Integers, so callers cast what get returns,
	 * and a result with no entry yields null.
	 */
	public static final Map messages = new HashMap();
	static
	{
		messages.put(ChangePasswordResult.AlreadyRegistered, R.string.sync_register_request_already_registered);
		messages.put(ChangePasswordResult.InterfaceClosed, R.string.sync_register_request_interface_closed);
		messages.put(ChangePasswordResult.InvalidEmail, R.string.sync_register_request_invalid_email);
		messages.put(ChangePasswordResult.InvalidReguest, R.string.sync_register_request_invalid_request);
		messages.put(ChangePasswordResult.NetworkProblem, R.string.settings_sync_dialog_error_connection);
		messages.put(ChangePasswordResult.ServerProblem, R.string.sync_register_request_server_problem);
		messages.put(ChangePasswordResult.UnknownUser, R.string.sync_register_request_unknow_user);
		messages.put(ChangePasswordResult.UnknowCodeResponse, R.string.sync_register_request_unknown_response);
	}
}
