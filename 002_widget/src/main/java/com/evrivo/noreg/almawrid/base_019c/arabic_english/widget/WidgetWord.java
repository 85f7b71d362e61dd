/*
 * Drives a home-screen widget that shows one dictionary word with its definition, fetched from the
 * content provider of a separate dictionary package, and lets the user refresh it, open that app
 * or change settings. Each widget id gets a WidgetWordState that restores its settings and last
 * word from shared preferences keyed by that id, picks a word layout or a message layout, and
 * tracks two updating flags. A refresh goes through WordRequester, which runs after a Handler
 * delay, queries the provider on an AsyncTask and reports back through actionUpdateCallback.
 * DirectionManager reads the dictionary directions and their localized names from a raw resource
 * once, and the static check handlers forward system events to every registered state.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class WidgetWord extends WidgetBase {

	public WidgetWord(String name) {
		super(name);
	}

	// =====

	abstract protected int getLayoutReinit(Context ctx);

	/**
	 * Layout for the message-only view (loading, no dictionary), chosen by createRemoteViews when
	 * its first argument is "message"; getLayout serves the word view and getLayoutReinit serves
	 * createRemoteViewsReinit.
	 */
	abstract protected int getLayoutMessage(Context ctx);

	abstract protected int getLayout(Context ctx);

	/**
	 * Factory for the widget state
	 */
	@Override
	protected WidgetWordState createWidgetState(Context ctx, int appWidgetId) {
		// The state constructor restores from preferences at once, so creating a state can already
		// schedule a refresh and call updateViews.
		return new WidgetWordState(ctx, appWidgetId, this);
	}

	// =====

	private static final int MINUTE = 60000, HOUR = 3600000;

	/**
	 * An auto-update period: id is what gets persisted and sent in intents, label is a string
	 * resource, millis is the period length.
	 */
	public static class UpdateInterval {

		/**
		 * toString dereferences this, so it must be assigned before any interval is turned into
		 * text.
		 */
		public static Context ctx;

		public final String id;
		public final int label;
		public final long millis;

		public UpdateInterval(String id, int label, long millis) {
			this.id = id;
			this.label = label;
			this.millis = millis;
		}

		/**
		 * A null or unknown id falls back to the default rather than failing, e.g. "2hours" yields
		 * the "1day" entry; because the match returns the array element itself, callers may
		 * compare results by reference.
		 */
		static UpdateInterval valueOf(String id) {
			for (UpdateInterval ui: UPDATE_INTERVALS)
				if (ui.id.equals(id))
					return ui;
			return UPDATE_INTERVAL_DEFAULT;
		}

		@Override
		public String toString() {
			return ctx.getResources().getString(label);
		}
	}

	public static class Direction {

		public final String dictId;
		public final HashMap<String, String> localizedMap;

		public Direction(String dictId, HashMap<String, String> localizedMap) {
			this.dictId = dictId;
			this.localizedMap = localizedMap;
		}

		/**
		 * Uses the device language code, e.g. "fr"; if the map has no entry for it, "en" is used,
		 * and if that is missing too the result is null.
		 */
		public String getLocalized(Context ctx) {
			Locale locale = ctx.getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			if (localizedMap.containsKey(language) == false)
				language = "en"; // default
			return localizedMap.get(language);
		}

		@Override
		public String toString() {
			// Reads DirectionManager.ctx, so this only works after DirectionManager.getInstance
			// has stored a context.
			return getLocalized(DirectionManager.ctx);
		}
	}

	/**
	 * All data lives in static fields; the single instance only gives access to them.
	 */
	public static class DirectionManager {

		public static Context ctx;

		private static String DICT_IDS = null;

		private static List<String> dictIds;

		private static HashMap<String/* ListIndex */, HashMap<String/* locale code */, String/* localized */>> LOCALIZED_DIRECTIONS = null;

		private static Direction[] directions;

		private static DirectionManager instance = new DirectionManager();

		/**
		 * Singleton; loads the directions on first access
		 */
		public static DirectionManager getInstance(Context ctx) {
			// Only the first call with a context stores it and loads the data; later calls reuse
			// what was built.
			if (DirectionManager.ctx == null) {
				DirectionManager.ctx = ctx;
				load();
			}
			return instance;
		}

		public static void load() {
			// The guard parses the resource once per process, while loadDirections below rebuilds
			// the array on every call.
			if (LOCALIZED_DIRECTIONS == null || dictIds == null) {

				LOCALIZED_DIRECTIONS = new HashMap<String, HashMap<String, String>>(3);
				dictIds = new ArrayList<String>(1);

				// Each line is split on ':'; a "ListIndex:<id>" line opens a new direction, and
				// any other line "<number>:<name>" adds a localized name to the direction opened
				// last. Any exception ends reading, and entries parsed so far are kept.
				BufferedReader br = new BufferedReader(new InputStreamReader(ctx.getResources().openRawResource(R.raw.locale)));
				try {
					String line = "", cur = null;
					while ((line = br.readLine()) != null) {
						String[] tokens = line.split(":");
						if (tokens[0].equals("ListIndex")) {
							cur = tokens[1];
							dictIds.add(cur);
							LOCALIZED_DIRECTIONS.put(cur, new HashMap<String, String>());
						} else {
							// The number is byte-swapped, turned into a string and parsed again
							// before Language.fromCode, whose short form becomes the map key.
							String langCode = swap(Integer.valueOf(tokens[0])) + ""; // we need *inverted* languageCode
							String locale = Language.fromCode(Integer.valueOf(langCode)).getShortForm();
							Log.i(WidgetWord.class.toString(), locale + " = " + tokens[1]);
							LOCALIZED_DIRECTIONS.get(cur).put(locale, tokens[1]);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			loadDirections();
		}

		/**
		 * One Direction per id, in file order, each sharing the map built during parsing.
		 */
		private static void loadDirections() {
			directions = new Direction[dictIds.size()];
			for (int i = 0; i < dictIds.size(); ++i)
				directions[i] = new Direction(dictIds.get(i), LOCALIZED_DIRECTIONS.get(dictIds.get(i)));
		}
		
		 /**
		  * Reverses byte order: the lowest byte becomes the highest, e.g. 0x11223344 becomes
		  * 0x44332211.
		  */
		 public static int swap(int value)
		    {
		        int b1 = value >>>  0 & 0xff;
		        int b2 = value >>>  8 & 0xff;
		        int b3 = value >>> 16 & 0xff;
		        int b4 = value >>> 24 & 0xff;

		        // The unsigned shifts plus 0xff masks keep sign bits from spreading, so negative
		        // values swap byte for byte as well.
		        return b1 << 24 | b2 << 16 | b3 << 8 | b4 << 0;
		    }

		// ===

		public Direction getDirectionByDictId(String dictId) {
			// A null or unknown id returns the first direction; this needs at least one direction
			// to have been loaded.
			for (Direction direction: directions)
				if (direction.dictId.equals(dictId))
					return direction;
			return directions[0]; // by default
		}

		/**
		 * Returns the shared array itself, so changes to it are seen by every caller.
		 */
		public Direction[] getDirections() {
			return directions;
		}

		public boolean isSingleDictionary() {
			// True when the resource had exactly one ListIndex line.
			return dictIds.size() == 1;
		}
	}

	/**
	 * Per-widget runtime state; isUpdating marks a user refresh, isUpdatingStealth a background
	 * one, and while either is set no new refresh starts and the spinner is shown.
	 */
	private static class WidgetWordState extends WidgetBase.WidgetState {

		/**
		 * These codes also serve as the result codes WordRequester passes to actionUpdateCallback,
		 * which stores them straight into curState.
		 */
		private static int STATE_INITIALIZING = 0, STATE_NORMAL = 1, STATE_NO_APP = 2, STATE_NO_RESULT = 3;

		/**
		 * Every key is prefixed with the widget id, so widget 42 keeps its title under
		 * "42_word_title".
		 */
		private static final String // prefs types
		PREFS_KEY_WORD_TITLE = "_word_title", PREFS_KEY_WORD_DEFINITION = "_word_definition", PREFS_KEY_WORD_DICT_URI = "_word_dict_uri",
				PREFS_KEY_UPDATE_INTERVAL_ENABLED = "_update_inverval_enabled", PREFS_KEY_UPDATE_INTERVAL_VALUE = "_update_inverval_value",
				PREFS_KEY_UPDATE_INTERVAL_LAST_TIME = "_update_inverval_last_time", PREFS_KEY_DIRECTION = "_direction",
				PREFS_KEY_DIRECTION_CHANGES_FLAG = "_direction_changes_flag"; // for additional control that prevents
																				// recursive switch of the direction

		// =====

		/**
		 * Inner runtime data
		 */

		private WordWrap word;
		private WidgetWord widgetWord;
		/**
		 * Starts at 0, which is STATE_INITIALIZING, until restoreWord or a callback sets it.
		 */
		private int curState;
		/**
		 * A stealth refresh never shows error toasts.
		 */
		private boolean isUpdatingStealth;
		// The running word fetch, which a forced update cancels.
		private AsyncTask<Void /* IN */, Void /* none */, Object /* OUT */> fetchTask;

		/**
		 * Settings
		 */
		private boolean settingsUpdateInvervalEnabled;
		private UpdateInterval settingsUpdateInvervalValue;
		/**
		 * Time of the last auto update in ms; where set here it is rounded down to the whole
		 * minute.
		 */
		private long settingsUpdateInvervalLastTime;
		private Direction settingsDirection;
		/**
		 * Once true, fetched words no longer change settingsDirection, and queries use the chosen
		 * direction even before any word exists.
		 */
		private boolean settingsDirectionChangesFlag;

		public WidgetWordState(Context ctx, int appWidgetId, WidgetWord widgetWord) {
			super(ctx, appWidgetId);

			this.widgetWord = widgetWord;

			// Restoring here means construction may schedule a fetch and call updateViews.
			restoreState(ctx);
		}

		// =====

		private void saveWord(Context ctx) {
			// Writes all three word keys in one commit; for a null word each value is null, which
			// Android treats as removing the key, so restoreFrom then finds no title.
			SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			prefs.edit().putString(appWidgetId + PREFS_KEY_WORD_TITLE, word == null ? null : word.title)
					.putString(appWidgetId + PREFS_KEY_WORD_DEFINITION, word == null ? null : word.prepareDefinitionToSerialization())
					.putString(appWidgetId + PREFS_KEY_WORD_DICT_URI, word == null ? null : word.dictUri.toString()).commit();
		}

		private void deleteWord(Context ctx) {
			SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			prefs.edit().remove(appWidgetId + PREFS_KEY_WORD_TITLE).remove(appWidgetId + PREFS_KEY_WORD_DEFINITION)
					.remove(appWidgetId + PREFS_KEY_WORD_DICT_URI).commit();
		}

		/**
		 * With no saved word a stealth fetch is scheduled after 1555 ms; with a saved word the
		 * state becomes normal unless the interval is already due, in which case a fetch is
		 * scheduled instead.
		 */
		private void restoreWord(Context ctx) {
			SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			word = WordWrap.restoreFrom(prefs, appWidgetId);
			if (word == null) {
				actionUpdateStealth(ctx, 1555L);
			} else if (checkNeedUpdateOnTimeChanged(ctx) == false) {
				curState = STATE_NORMAL; /* else - updateViews */
			}
		}

		// =====

		@Override
		protected void restoreState(Context ctx) {
			// Settings must be read before restoreWord, since its interval check uses them.
			SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			settingsUpdateInvervalEnabled = prefs.getBoolean(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_ENABLED, UPDATE_INTERVAL_DEFAULT_ENABLED);
			settingsUpdateInvervalValue = UpdateInterval.valueOf(prefs.getString(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_VALUE,
					UPDATE_INTERVAL_DEFAULT.id));
			// A missing timestamp defaults to now, so a new widget waits a full interval before
			// its first auto update.
			settingsUpdateInvervalLastTime = prefs.getLong(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_LAST_TIME, System.currentTimeMillis());
			// A missing direction id gives null, which resolves to the first direction.
			settingsDirection = DirectionManager.getInstance(ctx).getDirectionByDictId(
					prefs.getString(appWidgetId + PREFS_KEY_DIRECTION, null));
			settingsDirectionChangesFlag = prefs.getBoolean(appWidgetId + PREFS_KEY_DIRECTION_CHANGES_FLAG, false);
			restoreWord(ctx);
		}

		@Override
		public void saveState(Context ctx) {
			SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			prefs.edit().putBoolean(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_ENABLED, settingsUpdateInvervalEnabled)
					.putString(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_VALUE, settingsUpdateInvervalValue.id)
					.putLong(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_LAST_TIME, settingsUpdateInvervalLastTime)
					.putString(appWidgetId + PREFS_KEY_DIRECTION, settingsDirection.dictId)
					.putBoolean(appWidgetId + PREFS_KEY_DIRECTION_CHANGES_FLAG, settingsDirectionChangesFlag).commit();
			saveWord(ctx);
		}

		// =====

		private void actionUpdateStealth(Context ctx, long delay) {
			// Ignored while any refresh is running; otherwise the fetch starts later on the
			// current thread's looper and updateViews shows the spinner now.
			if (isUpdating == false && isUpdatingStealth == false) {
				isUpdatingStealth = true;
				new Handler().postDelayed(new WordRequester(ctx, this, true, false), delay);
				updateViews(ctx);
			}
		}

		private void actionUpdateForceNow(Context ctx) {
			// Clearing isUpdating and setting the stealth flag makes the callback accept the
			// result without toasts; the requester runs at once with force on, so an older fetch
			// task is cancelled and its late result dropped.
			isUpdating = false;
			isUpdatingStealth = true;
			new WordRequester(ctx, this, true, true).run();
			updateViews(ctx);
		}

		// =====

		public boolean checkNeedUpdateOnTimeChanged(Context ctx) {
			if (settingsUpdateInvervalEnabled) {
				long curTimeMillis = System.currentTimeMillis();
				// Rounds down to the whole minute, e.g. 125000 ms becomes 120000 ms.
				curTimeMillis = curTimeMillis - (curTimeMillis % MINUTE);
				// Example: last time 10:00 with a 15-minute interval is due from 10:15:00 on; at
				// 10:14:59 the floored time 10:14 is not yet due.
				if (settingsUpdateInvervalLastTime + settingsUpdateInvervalValue.millis <= curTimeMillis) {
					actionUpdateStealth(ctx, 555L);
					// The floored current time is stored, not last time plus interval, so missed
					// periods do not pile up into repeated fetches.
					settingsUpdateInvervalLastTime = curTimeMillis;
					saveState(ctx);
					return true;
				}
			}
			return false;
		}

		public void checkNeedUpdateOnPackageChanged(Context ctx, Intent i) {
			// Only retries when the last outcome was a missing app or no result.
			if (curState != STATE_NORMAL && curState != STATE_INITIALIZING) {
				actionUpdateStealth(ctx, 555L);
			}
		}

		public void checkNeedUpdateOnMediaChanged(Context ctx, Intent i) {
			if (curState != STATE_NORMAL && curState != STATE_INITIALIZING) {
				actionUpdateStealth(ctx, 555L);
			}
		}

		// =====

		@Override
		public RemoteViews createRemoteViews(Context ctx, Object... args) {
			// The literal "message" as first argument selects the message layout; anything else
			// gets the word layout.
			if (args != null && args.length > 0 && "message".equals(args[0]))
				return new RemoteViews(ctx.getPackageName(), widgetWord.getLayoutMessage(ctx));
			return new RemoteViews(ctx.getPackageName(), widgetWord.getLayout(ctx));
		}

		@Override
		public RemoteViews createRemoteViewsReinit(Context ctx, Object... args) {
			return new RemoteViews(ctx.getPackageName(), widgetWord.getLayoutReinit(ctx));
		}

		@Override
		public void deleteState(Context ctx) {
			SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			prefs.edit().remove(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_ENABLED)
					.remove(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_VALUE)
					.remove(appWidgetId + PREFS_KEY_UPDATE_INTERVAL_LAST_TIME).remove(appWidgetId + PREFS_KEY_DIRECTION)
					.remove(appWidgetId + PREFS_KEY_DIRECTION_CHANGES_FLAG).commit();
			deleteWord(ctx);
		}

		private void fillShare(Context ctx, RemoteViews rv) {
			// The widget body launches the app, and both the update button and its spinner trigger
			// a refresh.
			rv.setOnClickPendingIntent(R.id.widget, prepareOnClickPendingIntent(ctx, widgetWord.ACTION_WIDGET_APP_LAUNCH()));
			rv.setOnClickPendingIntent(R.id.update, prepareOnClickPendingIntent(ctx, widgetWord.ACTION_WIDGET_UPDATE()));
			rv.setOnClickPendingIntent(R.id.update_ani, prepareOnClickPendingIntent(ctx, widgetWord.ACTION_WIDGET_UPDATE()));
			rv.setOnClickPendingIntent(R.id.settings, prepareOnClickPendingIntent(ctx, widgetWord.ACTION_WIDGET_SETTINGS()));

			// The update button and the spinner are mutually exclusive: the spinner shows during
			// any refresh and while initializing.
			rv.setViewVisibility(R.id.update, isUpdating || isUpdatingStealth || curState == STATE_INITIALIZING ? View.GONE : View.VISIBLE);
			rv.setViewVisibility(R.id.update_ani, isUpdating || isUpdatingStealth || curState == STATE_INITIALIZING ? View.VISIBLE : View.GONE);
		}

		private RemoteViews prepareWord(Context ctx, RemoteViews rv) {
			rv.setTextViewText(R.id.title, word.title);
			rv.setViewVisibility(R.id.title, View.VISIBLE);
			// The definition may carry spans restored from the parcel, and the builder keeps them.
			SpannableStringBuilder ssb = new SpannableStringBuilder(word.definition);
			// On Android 4.1.x the spans of the definition are padded with spaces before display
			if ("4.1".equals(android.os.Build.VERSION.RELEASE) || "4.1.0".equals(android.os.Build.VERSION.RELEASE)
					|| "4.1.1".equals(android.os.Build.VERSION.RELEASE))
				addSpacesAroundSpansUntilFixed(ssb);
			rv.setTextViewText(R.id.definition, ssb);
			rv.setViewVisibility(R.id.definition, View.VISIBLE);
			rv.setViewVisibility(R.id.message, View.GONE);
			fillShare(ctx, rv);
			return rv;
		}

		/**
		 * Inserts a space before and after each span of the builder where the neighbouring character is not a space
		 * 
		 * @param ssb
		 *            the builder for the text
		 */
		private void addSpacesAroundSpansUntilFixed(SpannableStringBuilder ssb) {
			// Positions are read from the builder for each span as it is reached, since every
			// insert shifts later text; a span starting at 0 or ending at the text's end gets no
			// space on that side.
			for (Object span: ssb.getSpans(0, ssb.length(), Object.class)) {
				int start = ssb.getSpanStart(span);
				if (start >= 1 && isNotSpace(ssb, start - 1)) {
					ssb.insert(start, " ");
				}
				int end = ssb.getSpanEnd(span);
				if (end < ssb.length() && isNotSpace(ssb, end)) {
					ssb.insert(end, " ");
				}
			}
		}

		/**
		 * Whether the character at index is not a space
		 * 
		 * @param seq
		 *            the CharSequence
		 * @param index
		 *            the index of the character
		 * @return True when not a space; false otherwise
		 */
		private boolean isNotSpace(CharSequence seq, int index) {
			return seq.charAt(index) != ' ';
		}

		private RemoteViews prepareMessage(Context ctx, RemoteViews rv, int resMessage) {
			// The title is blanked to a single space rather than hidden, while the definition is
			// hidden and the message shown.
			rv.setTextViewText(R.id.title, " ");
			rv.setViewVisibility(R.id.definition, View.GONE);
			rv.setViewVisibility(R.id.message, View.VISIBLE);
			rv.setTextViewText(R.id.message, ctx.getString(resMessage));
			fillShare(ctx, rv);
			return rv;
		}

		@Override
		protected RemoteViews populate(Context ctx, boolean init, Object... args) {

			RemoteViews rv = null;

			// Checked in order: initializing, then a word, then whether the app is installed,
			// otherwise no result; the last two show the same text but set different states, and
			// both make later package or media events retry.
			if (curState == STATE_INITIALIZING)
				rv = prepareMessage(ctx, createRemoteViews(ctx, "message"), R.string.shdd_widget_word_loading);

			else if (word != null) {
				curState = STATE_NORMAL;
				rv = prepareWord(ctx, createRemoteViews(ctx));

			} else if (!isEvriVoInstalled(ctx)) {
				curState = STATE_NO_APP;
				rv = prepareMessage(ctx, createRemoteViews(ctx, "message"), R.string.shdd_widget_word_no_dictionary);

			} else {
				curState = STATE_NO_RESULT;
				rv = prepareMessage(ctx, createRemoteViews(ctx, "message"), R.string.shdd_widget_word_no_dictionary);
			}

			return rv;
		}

		// =====

		@Override
		public void actionAppLaunch(Context ctx, Intent i) {
			// Setting STATE_NO_APP lets a later package or media event trigger a retry.
			if (!isEvriVoInstalled(ctx)) {
				curState = STATE_NO_APP;
				updateViews(ctx);
				showToast(ctx, R.string.shdd_widget_word_cant_launch_no_app);
			} else {
				Intent appIntent = new Intent("com.evrivo.noreg.almawrid.base_019c.arabic_english");
				appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Passes the word's title and dictionary URI string as a two-element array under
				// "dict".
				if (word != null)
					appIntent.putExtra("dict", new String[] { word.title, word.dictUri.toString() });
				ctx.startActivity(appIntent);
			}
		}

		@Override
		public void actionSettings(Context ctx) {
			// Sends the current settings under the same extra keys actionSettingsCallback reads
			// back, plus the callback action.
			Intent settingsIntent = new Intent(ctx, WidgetSettingsActivity.class).putExtra("appWidgetId", appWidgetId)
					.putExtra(EXTRA_UPDATE_INTERVAL_ENABLED, settingsUpdateInvervalEnabled)
					.putExtra(EXTRA_UPDATE_INTERVAL_VALUE, settingsUpdateInvervalValue.id)
					.putExtra(EXTRA_DIRECTION_VALUE, settingsDirection.dictId).putExtra("settings_cb_action", widgetWord.ACTION_WIDGET_SETTINGS_CB())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(settingsIntent);
		}

		@Override
		public void actionSettingsCallback(Context ctx, Intent i) {
			// Reference comparison works because valueOf returns the array entries themselves;
			// changing either value restarts the countdown from the current minute.
			if (settingsUpdateInvervalEnabled != i.getExtras().getBoolean(EXTRA_UPDATE_INTERVAL_ENABLED)
					|| settingsUpdateInvervalValue != UpdateInterval.valueOf(i.getExtras().getString(EXTRA_UPDATE_INTERVAL_VALUE))) {
				settingsUpdateInvervalEnabled = i.getExtras().getBoolean(EXTRA_UPDATE_INTERVAL_ENABLED);
				settingsUpdateInvervalValue = UpdateInterval.valueOf(i.getExtras().getString(EXTRA_UPDATE_INTERVAL_VALUE));
				settingsUpdateInvervalLastTime = System.currentTimeMillis();
				settingsUpdateInvervalLastTime -= (settingsUpdateInvervalLastTime % MINUTE);
			}

			// Identity comparison holds because getDirectionByDictId returns array elements; a new
			// direction sets the flag so the forced fetch's word does not switch it back.
			if (settingsDirection != DirectionManager.getInstance(ctx).getDirectionByDictId(i.getExtras().getString(EXTRA_DIRECTION_VALUE))) {
				settingsDirection = DirectionManager.getInstance(ctx).getDirectionByDictId(i.getExtras().getString(EXTRA_DIRECTION_VALUE));
				settingsDirectionChangesFlag = true;
				actionUpdateForceNow(ctx);
			}

			else
				updateViews(ctx);

			// Settings are saved on both branches.
			saveState(ctx);
		}

		@Override
		public void actionUpdate(Context ctx) {
			// A user refresh is not stealth, so a failure shows a toast; the fetch starts after
			// 555 ms.
			if (isUpdating == false && isUpdatingStealth == false) {
				isUpdating = true;
				new Handler().postDelayed(new WordRequester(ctx, this, false, false), 555L);
				updateViews(ctx);
			}
		}

		@Override
		public void actionUpdateCallback(Context ctx, int resultCode, Object data) {
			// Results arriving while no refresh is flagged are dropped; otherwise both flags clear
			// and the result code becomes curState.
			if (isUpdating || isUpdatingStealth) {
				isUpdating = false;
				isUpdatingStealth = false;
				curState = resultCode;

				// The first successful word while the flag is clear sets the direction from the
				// word's URI and locks it.
				if (settingsDirectionChangesFlag == false && data != null) {
					// if switching by search word - automatic switch to the appropriate direction
					settingsDirectionChangesFlag = true;
					settingsDirection = DirectionManager.getInstance(ctx).getDirectionByDictId(((WordWrap) data).getDictId());
				}

				// A null result also clears the saved word; a new word rebuilds the widget through
				// actionReinit, otherwise only the views refresh.
				word = (WordWrap) data;
				saveWord(ctx);
				if (word != null)
					actionReinit(ctx);
				else
					updateViews(ctx);
			}
		}
	}

	/**
	 * Requests a word from the dictionary application.
	 */

	private static class WordRequester implements Runnable {

		private Context ctx;
		private WidgetWordState ws;
		private boolean isStealth, isForce;

		/**
		 * isStealth suppresses error toasts; isForce cancels the fetch task the state is still
		 * holding.
		 */
		public WordRequester(Context ctx, WidgetWordState ws, boolean isStealth, boolean isForce) {
			this.ctx = ctx;
			this.ws = ws;
			this.isStealth = isStealth;
			this.isForce = isForce;
		}

		@Override
		public void run() {
			// A missing app is reported at once on the calling thread, without starting a task.
			if (!isEvriVoInstalled(ctx)) {
				ws.actionUpdateCallback(ctx, WidgetWordState.STATE_NO_APP, null);
				if (!isStealth)
					showToast(ctx, R.string.shdd_widget_word_update_error_no_app);
				return;
			}

			// cancel(false) does not interrupt the running query, but the cancelled task's result
			// never reaches the state.
			if (isForce && ws.fetchTask != null)
				ws.fetchTask.cancel(false);

			// The task is stored on the state so a later forced run can cancel it.
			ws.fetchTask = new AsyncTask<Void/* IN */, Void /* none */, Object /* OUT */>() {

				@Override
				protected Object doInBackground(Void... params) {
					// The provider query runs off the main thread; onPostExecute then runs on the
					// main thread.
					return getFromEvriVo(ctx, ws);
				}

				@Override
				protected void onPostExecute(Object result) {
					if (isCancelled())
						return;

					if (result == null) {
						ws.actionUpdateCallback(ctx, WidgetWordState.STATE_NO_RESULT, null);
						if (!isStealth)
							showToast(ctx, R.string.shdd_widget_word_update_error_no_result);
					} else {
						ws.actionUpdateCallback(ctx, WidgetWordState.STATE_NORMAL, result);
					}
				}
			}.execute(new Void[] {});
		}
	}

	private static class WordWrap {

		public final String title;
		public final byte[] definitionRaw;
		public final CharSequence definition;
		public final URI dictUri;

		public WordWrap(String title, byte[] definitionRaw, URI dictUri) {
			this.title = title;
			this.dictUri = dictUri;
			this.definitionRaw = definitionRaw;
			// The definition is decoded eagerly, so malformed bytes throw from the constructor;
			// both restoreFrom and getFromEvriVo catch that.
			this.definition = createDefinition(definitionRaw);
		}

		/**
		 * The bytes are a marshalled Parcel holding a CharSequence in TextUtils parcel form, so
		 * spans survive; the Parcel is then recycled.
		 */
		private static CharSequence createDefinition(byte[] definitionRaw) {
			CharSequence result = null;
			Parcel p = Parcel.obtain();
			p.unmarshall(definitionRaw, 0, definitionRaw.length);
			p.setDataPosition(0);
			result = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p);
			p.recycle();
			return result;
		}

		// ===

		private String getDictId() {
			return dictUri.getPath().substring(1);
		}

		// ===

		public static WordWrap restoreFrom(SharedPreferences prefs, int appWidgetId) {
			// Any failure (missing definition or URI, bad hex, bad URI) yields null, which
			// restoreWord treats as no saved word and schedules a fetch.
			WordWrap ret = null;
			String title = prefs.getString(appWidgetId + WidgetWordState.PREFS_KEY_WORD_TITLE, null);
			if (title != null) {
				try {
					String definitionRawHex = prefs.getString(appWidgetId + WidgetWordState.PREFS_KEY_WORD_DEFINITION, null);
					byte[] definitionRaw = Hex.decode(definitionRawHex);
					URI uri = new URI(prefs.getString(appWidgetId + WidgetWordState.PREFS_KEY_WORD_DICT_URI, null));
					ret = new WordWrap(title, definitionRaw, uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return ret;
		}

		// =====

		/**
		 * Stores the raw definition as a hex string for shared prefs
		 */
		public String prepareDefinitionToSerialization() {
			// Paired with Hex.decode in restoreFrom to round-trip the raw bytes through a
			// preferences string.
			return new String(Hex.encode(definitionRaw));
		}
	}

	// =====

	public static final boolean UPDATE_INTERVAL_DEFAULT_ENABLED = true;
	/**
	 * Keys shared by the settings intent and its callback.
	 */
	public static String EXTRA_UPDATE_INTERVAL_ENABLED = "extra_update_interval_enabled"; // -> boolean
	public static String EXTRA_UPDATE_INTERVAL_VALUE = "extra_update_interval_value"; // -> string
	public static String EXTRA_DIRECTION_VALUE = "extra_direction_value"; // -> string

	/**
	 * The ids are what gets persisted, so renaming one makes stored values fall back to the
	 * default.
	 */
	public static UpdateInterval[] UPDATE_INTERVALS = {
			new UpdateInterval("5min", R.string.shdd_widget_word_settings_autoupdate_interval_value_5min, 5 * MINUTE),
			new UpdateInterval("15min", R.string.shdd_widget_word_settings_autoupdate_interval_value_15min, 15 * MINUTE),
			new UpdateInterval("30min", R.string.shdd_widget_word_settings_autoupdate_interval_value_30min, 30 * MINUTE),
			new UpdateInterval("1hour", R.string.shdd_widget_word_settings_autoupdate_interval_value_1hour, 1 * HOUR),
			new UpdateInterval("3hours", R.string.shdd_widget_word_settings_autoupdate_interval_value_3hours, 3 * HOUR),
			new UpdateInterval("6hours", R.string.shdd_widget_word_settings_autoupdate_interval_value_6hours, 6 * HOUR),
			new UpdateInterval("12hours", R.string.shdd_widget_word_settings_autoupdate_interval_value_12hours, 12 * HOUR),
			new UpdateInterval("1day", R.string.shdd_widget_word_settings_autoupdate_interval_value_1day, 24 * HOUR), };

	/**
	 * The last entry, one day; declared after the array so the array already exists when this is
	 * set.
	 */
	public static final UpdateInterval UPDATE_INTERVAL_DEFAULT = UPDATE_INTERVALS[UPDATE_INTERVALS.length - 1];

	// =====

	/**
	 * Public 'handlers': forward system events to every word widget state
	 */

	static void checkOnTimeChanged(Context ctx, Intent i) {
		// Casts every state of every widget class to WidgetWordState, so the widgets map must hold
		// only word widget states.
		for (Map.Entry<Class<? extends WidgetBase>, HashSet<WidgetStateEntry>> entries: widgets.entrySet())
			for (WidgetStateEntry ws: entries.getValue())
				((WidgetWordState) ws.widgetState).checkNeedUpdateOnTimeChanged(ctx);
	}

	static void checkOnMediaChanged(Context ctx, Intent i) {
		for (Map.Entry<Class<? extends WidgetBase>, HashSet<WidgetStateEntry>> entries: widgets.entrySet())
			for (WidgetStateEntry ws: entries.getValue())
				((WidgetWordState) ws.widgetState).checkNeedUpdateOnMediaChanged(ctx, i);
	}

	static void checkOnPackageChanged(Context ctx, Intent i) {
		for (Map.Entry<Class<? extends WidgetBase>, HashSet<WidgetStateEntry>> entries: widgets.entrySet())
			for (WidgetStateEntry ws: entries.getValue())
				((WidgetWordState) ws.widgetState).checkNeedUpdateOnPackageChanged(ctx, i);
	}

	// =====

	private static boolean isEvriVoInstalled(Context ctx) {
		boolean ret = false;
		try {
			// getPackageInfo throws when the package is absent; the exception is swallowed and
			// false returned.
			ret = ctx.getPackageManager().getPackageInfo("com.evrivo.noreg.almawrid.base_019c.arabic_english", 0) != null;
		} catch (Exception e) {
		}
		return ret;
	}

	private static WordWrap getFromEvriVo(Context ctx, WidgetWordState ws) {
		WordWrap ret = null;
		String dictId = "";
		// With no word and no chosen direction the id stays empty, so the base URI is queried; the
		// direction of the first result is then adopted by actionUpdateCallback.
		if (ws.word != null || ws.settingsDirectionChangesFlag) {
			dictId = ws.settingsDirection.dictId;
		}
		Uri uri = Uri.parse("content://com.evrivo.noreg.almawrid.base_019c.arabic_english.widget/" + dictId);
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(uri, null, null, null, null);
			if (cursor == null)
				return ret;
			// Only the first row is used, with columns title, definition as hex, and dict_uri.
			if (cursor.getCount() == 0 || !cursor.moveToFirst())
				return ret;
			ret = new WordWrap(cursor.getString(cursor.getColumnIndex("title")), Hex.decode(cursor.getString(cursor
					.getColumnIndex("definition"))), new URI(cursor.getString(cursor.getColumnIndex("dict_uri"))));
		} catch (Exception e) {
			// Any failure leaves null, which WordRequester reports as STATE_NO_RESULT.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}

	private static void showToast(Context ctx, int resMessage) {
		// A toast with a custom view inflated from R.layout.toast and the default duration.
		Toast t = new Toast(ctx);
		View v = LayoutInflater.from(ctx).inflate(R.layout.toast, null);
		((TextView) v.findViewById(R.id.message)).setText(resMessage);
		t.setView(v);
		t.show();
	}

}
