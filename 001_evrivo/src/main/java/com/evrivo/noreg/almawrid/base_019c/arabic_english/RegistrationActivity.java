/*
 * Runs the licence activation screen for a four-part serial number. When registration is not
 * required, or the installation is already activated and registered, it goes straight to Start.
 * Otherwise activate joins the parts and checks them with Native.isSerialCorrect. A serial that
 * passes is sent as a LicenseRequest to LicenseChecker, with a RegistrationHandler that holds this
 * activity. onLicenseChecked then records the LicenseState and opens one of the numbered dialogs
 * built in onCreateDialog. saveRegistration writes the activation data and moves on to Start.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.dialog.DialogUtils;
import com.evrivo.guard.ActivationStore;
import com.evrivo.guard.LicenseChecker;
import com.evrivo.guard.LicenseRequest;
import com.evrivo.guard.LicenseRequestFactory;
import com.evrivo.guard.LicenseState;
import com.evrivo.guard.LicenseStatus;
import com.evrivo.jni.engine.Native;
import com.evrivo.lvl.LicenseVerifier;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.widget.AboutDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class RegistrationActivity extends ThemeActivity implements View.OnClickListener {
	ProgressDialog progressDialog;
	/**
	 * Result of the last licence check, set by onLicenseChecked. Dialogs 0, 2 and 3 and
	 * saveRegistration dereference it, so it must be set before any of them runs.
	 */
	LicenseState licenseState;
	List partFields;
	/**
	 * Dash-joined serial from the last activate call; saveRegistration stores this value, not the
	 * current field text.
	 */
	String serial;
	/**
	 * Holds the field text across the view rebuild in onConfigurationChanged.
	 */
	private String[] savedParts = new String[4];

	/**
	 * Falls back to the current time when aDate is null or does not parse as yyyy-MM-dd. A missing
	 * or malformed date therefore reads as "now" rather than failing.
	 */
	static long parseDate(String aDate) {
		long retTime = System.currentTimeMillis();
		if (aDate != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				retTime = (format.parse(aDate)).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return retTime;
	}

	/**
	 * Calendar.MONTH is zero-based, so it indexes R.array.month directly: March gives index 2. The
	 * result is "<month name> <day>, <year>".
	 */
	public static String formatDate(Context context, long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		return String.format("%s %d, %d",
				context.getResources().getStringArray(R.array.month)[calendar.get(Calendar.MONTH)],
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.YEAR));
	}

	private void initViews() {
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Masking keeps only the size bits, so both large and xlarge screens get the tablet
		// layout.
		boolean isTabletLayout = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		setContentView(isTabletLayout ? R.layout.registration_activity_tab : R.layout.registration_activity);
		setTitle(R.string.app_name);

		// initViews runs again on each configuration change, so the list is replaced with the
		// fields of the newly inflated layout.
		partFields = new ArrayList(4);
		for (int editResId : new int[]{R.id.part1, R.id.part2, R.id.part3, R.id.part4}) {
			partFields.add((EditText) findViewById(editResId));
		}

		// Only parts 0 to 2 get a watcher; each one moves focus to the next field once its length
		// is reached. Part 4 has no next field.
		for (int i = 0; i < 3; i++) {
			final int next = i + 1;
			// the first serial part has six characters, the others five
			final int length = i == 0 ? 6 : 5;
			((EditText) partFields.get(i)).addTextChangedListener(new FocusAdvanceWatcher(this, length, next));
			((EditText) partFields.get(i)).setNextFocusDownId(((EditText) partFields.get(next)).getId());
		}

		((EditText) partFields.get(0)).setText(AppUtils.getSerialPrefix(this));
		((EditText) partFields.get(1)).requestFocus();

		// The same listener serves all three buttons; onClick tells them apart by view id.
		findViewById(R.id.btn_activate).setOnClickListener(this);
		findViewById(R.id.btn_buy).setOnClickListener(this);
		findViewById(R.id.btn_help).setOnClickListener(this);

		((TextView) findViewById(R.id.title)).setText(R.string.app_name);
	}

	// Shows the dialog matching the result of the license check.
	static void onLicenseChecked(RegistrationActivity activity, LicenseState state) {
		activity.licenseState = state;
		// A server error is checked first, so it wins over any status or reject reason; dialog 6
		// is the server error message.
		if (state.isServerError()) {
			activity.showDialog(6);
		} else if (state.getStatus() == LicenseStatus.ACCEPTED) {
			activity.showDialog(0);
		} else {
			switch (state.getRejectReason()) {
				case INVALID:
					activity.showDialog(1);
					break;
				case ACTIVATION_PERIOD_EXPIRED:
					activity.showDialog(2);
					break;
				case USAGE_PERIOD_EXPIRED:
					activity.showDialog(3);
					break;
				case MAX_USERS_EXCEEDED:
					activity.showDialog(4);
					break;
				case BLOCKED:
					activity.showDialog(5);
					break;
				// Any other reject reason opens no dialog.
				default:
					break;
			}
		}
	}

	synchronized void activate() {
		StringBuilder sb = new StringBuilder();
		// Each part is followed by "-", and the final dash is then removed. For example "ABCDEF",
		// "12345", "67890" and "ABCDE" become "ABCDEF-12345-67890-ABCDE".
		for (Iterator it = partFields.iterator(); it.hasNext();) {
			sb.append(((EditText) it.next()).getText().toString()).append("-");
		}
		sb.deleteCharAt(sb.length() - 1);
		serial = sb.toString();
		// Only a serial that passes this local check goes to the network; any other serial gets
		// the wrong-serial alert below.
		if (Native.isSerialCorrect(serial)) {
			String serialNumber = serial;
			// With no network, dialog 7 (the network error) is shown and no request is made.
			if (!LicenseVerifier.isNetworkAvailable(this)) {
				showDialog(7);
			} else {
				// The progress dialog cannot be cancelled, so the screen stays blocked while the
				// check runs.
				progressDialog = ProgressDialog.show(this, null, getString(R.string.shdd_direction_weit_title), true);
				progressDialog.setCancelable(false);
				LicenseRequest request = LicenseRequestFactory.create(this, serialNumber);
				new LicenseChecker().check(request, new RegistrationHandler(this));
			}
		} else {
			View alertDialog = getLayoutInflater().inflate(R.layout.register_dialog_wrong, null);
			TextView textView = (TextView) alertDialog.findViewById(R.id.partWrong);
			textView.setText(R.string.registration_serial_incorrect);
			textView.setTextColor(Color.WHITE);

			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.shdd_register_wrong)
					.setView(alertDialog)
					.setPositiveButton(R.string.shdd_register_dialog_ok, new DismissDialogListener(this))
					.create()
					.show();
		}
	}

	final void goToStart() {
		// CLEAR_TOP together with finish keeps this screen out of the back stack once Start is
		// shown.
		startActivity(new Intent(this, Start.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	// Stores the accepted registration and continues to the start screen.
	static void saveRegistration(RegistrationActivity activity) {
		// Sets the registered flag in memory and then persists it; onCreate reads getRegistered on
		// later launches.
		AppSettings.setRegistered(true);
		AppSettings.saveRegistered(activity);
		ActivationStore.setActivationTime(activity, System.currentTimeMillis());
		ActivationStore.setSerialNumber(activity, activity.serial);
		ActivationStore.setActivated(activity, true);
		// Without an expiration date, -1 is stored as the expiration time.
		if (activity.licenseState.getExpirationDate() != null) {
			ActivationStore.setExpirationTime(activity, parseDate(activity.licenseState.getExpirationDate()));
		} else {
			ActivationStore.setExpirationTime(activity, -1L);
		}
		activity.goToStart();
	}

	@Override
	public void onClick(View view) {
		// Hides the keyboard from every part field before any button action runs.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		for (Object o : this.partFields) {
			EditText edt = (EditText) o;
			imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
		}
		switch (view.getId()) {
			case R.id.btn_help:
				new AboutDialog(this).show();
				break;
			case R.id.btn_activate:
				activate();
				break;
			case R.id.btn_buy:
				Intent intent = new Intent("android.intent.action.VIEW");
				// Opens the store listing for this package, with "institutional" in the package
				// name replaced by "noreg".
				intent.setData(Uri.parse("market://details?id=" + this.getPackageName().replace("institutional","noreg")));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// A size of exactly four confirms that initViews has already filled the list, so there is
		// text to save.
		if (partFields != null && partFields.size() == 4) {
			for (int i = 0; i < 4; i++) {
				savedParts[i] = ((EditText) partFields.get(i)).getText().toString();
			}
		}

		// Re-inflating picks the phone or tablet layout for the new configuration, which resets
		// every field.
		initViews();

		// Only non-empty saved parts are written back; an empty one leaves the new field as
		// initViews set it, so part 1 keeps its prefix.
		if (partFields != null && partFields.size() == 4) {
			for (int i = 0; i < 4; i++) {
				if (!TextUtils.isEmpty(savedParts[i])) {
					((EditText) partFields.get(i)).setText(savedParts[i]);
				}
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		// Registration is skipped when it is not required or this installation is activated and
		// registered, the same test as Start's gate.
		boolean serialExists = ActivationStore.getActivation(this) != null && AppSettings.getRegistered();
		if (!AppUtils.isRegistrationRequired(this) || serialExists) {
			goToStart();
		} else {
			initViews();
		}
	}

	protected Dialog onCreateDialog(int id) {
		// showDialog calls onCreateDialog only the first time an id is shown and reuses that
		// dialog afterwards. Messages built from licenseState therefore reflect the check that
		// first created them.
		switch (id) {
			case 0:
				// With a date, the success text includes the formatted expiry; without one, the
				// unlimited text is used. Only this dialog gets a listener, SuccessListener.
				String expirationDateStr = licenseState.getExpirationDate();
				String message = expirationDateStr != null ? getString(
							R.string.registration_succes,
							formatDate(this,
							parseDate(expirationDateStr))) : getString(R.string.registration_succes_unlimited);
				return DialogUtils.showDialog(this,
						message,
						new SuccessListener(this));

			case 1:
				return DialogUtils.showDialog(this,
						R.string.guard_error_serial_invalid,
						null);
			case 2:
				// If the end date is null, parseDate returns the current time, so today's date is
				// shown.
				String activationPeriodEnd = licenseState.getActivationEndDate();
				String formattedDate = formatDate(this, parseDate(activationPeriodEnd));
				String activationExpiredMessage = getString(R.string.guard_error_activation_period_expired, formattedDate);
				return DialogUtils.showDialog(this,
						activationExpiredMessage,
						null);
			case 3:
				String validToDate = licenseState.getExpirationDate();
				String formattedValidToDate = formatDate(this, parseDate(validToDate));
				String usageExpiredMessage = getString(R.string.guard_error_usage_period_expired, formattedValidToDate);
				return DialogUtils.showDialog(this,
						usageExpiredMessage,
						null);
			case 4:
				return DialogUtils.showDialog(this,
						R.string.guard_error_max_users_exceeded,
						null);
			case 5:
				return DialogUtils.showDialog(this,
						R.string.guard_error_blocked,
						null);
			case 6:
				return DialogUtils.showDialog(this,
						R.string.guard_error_server,
						null);
			case 7:
				return DialogUtils.showDialog(this,
						R.string.guard_error_network,
						null);
			default:
				return super.onCreateDialog(id);
		}
	}
}
