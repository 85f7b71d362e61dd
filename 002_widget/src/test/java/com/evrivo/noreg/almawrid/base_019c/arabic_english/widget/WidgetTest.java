package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * What the widget does, with the main app stood in for by its package and a provider that answers
 * as the main app's WidgetProvider does.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

  static final String MAIN = "com.evrivo.noreg.almawrid.base_019c.arabic_english";

  /**
   * One row per query, a new word each time: title, hex of the parcelled spanned definition and
   * a dict URI whose path is the list index asked for ("0" when none).
   */
  public static class MainAppProvider extends ContentProvider {
    /**
     * Every query that gets past the failure check is recorded here, so its size is also the
     * number of the word being built.
     */
    static final List<Uri> queries = new ArrayList<>();
    /**
     * When set, each query throws it before recording anything, so the queries list stays empty.
     */
    static RuntimeException failure;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      if (failure != null) {
        throw failure;
      }
      queries.add(uri);
      // The list index is the last path segment, so a query on the authority with path "/1" gives
      // "1", and one with no path gives "0".
      String list = uri.getPathSegments().isEmpty() ? "0" : uri.getLastPathSegment();
      // Numbered by the query count including this one, so the first query answers "word1" and the
      // second "word2".
      String title = "word" + queries.size();
      SpannableString definition = new SpannableString("meaning of " + title);
      // Bold over "meaning" (characters 0 to 7), the one StyleSpan the word test expects to
      // survive the parcel and hex round trip.
      definition.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      Parcel parcel = Parcel.obtain();
      TextUtils.writeToParcel(definition, parcel, 0);
      StringBuilder hex = new StringBuilder();
      // Byte arguments to %02X are formatted unsigned, so -1 gives "FF" and -128 gives "80";
      // HexEncoder's decode lower-cases each digit, so upper case is accepted.
      for (byte b : parcel.marshall()) {
        hex.append(String.format("%02X", b));
      }
      parcel.recycle();
      MatrixCursor cursor = new MatrixCursor(new String[] {"title", "definition", "dict_uri"});
      cursor.addRow(new Object[] {title, hex.toString(), "dict://" + queries.size() + "/" + list});
      return cursor;
    }

    /**
     * Only query answers; the other operations do nothing.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // These statics outlive a single test, so they are reset here along with the provider's.
    WidgetBase.widgets.clear();
    WidgetWord.DirectionManager.ctx = null;
    MainAppProvider.queries.clear();
    MainAppProvider.failure = null;
    // Runs each AsyncTask's background work at once on the thread that executes it, so results are
    // posted before settle idles the looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /**
   * Installing only the package makes the main app present but silent; the no-dictionary test
   * relies on that.
   */
  void installMainApp(boolean withProvider) {
    PackageInfo info = new PackageInfo();
    info.packageName = MAIN;
    shadowOf(app.getPackageManager()).installPackage(info);
    if (withProvider) {
      Robolectric.setupContentProvider(MainAppProvider.class, MAIN + ".widget");
    }
  }

  ShadowAppWidgetManager widgets() {
    return shadowOf(AppWidgetManager.getInstance(app));
  }

  /**
   * The small class gets the small layout; every other class gets the large one. Settling lets the
   * first fetch finish before the id is returned.
   */
  int place(Class<? extends WidgetWord> type) {
    int id = widgets().createWidget(type, type == WidgetWordSmall.class ? R.layout.widget_small_reinit : R.layout.widget_large_reinit);
    settle();
    return id;
  }

  void settle() {
    // Runs main-looper work that falls due within two seconds of simulated time; before this a
    // freshly created widget still shows the loading message.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  CharSequence text(int widgetId, int viewId) {
    return ((TextView) widgets().getViewFor(widgetId).findViewById(viewId)).getText();
  }

  void click(int widgetId, int viewId) {
    // Settles afterwards so the work the click sets off has updated the views before the caller
    // reads them.
    widgets().getViewFor(widgetId).findViewById(viewId).performClick();
    settle();
  }

  @Test
  public void placedWidgetsShowLoadingThenNoDictionary() {
    installMainApp(false);
    // Created directly, not through place, so the loading text can be read before the looper runs.
    int small = widgets().createWidget(WidgetWordSmall.class, R.layout.widget_small_reinit);
    int large = widgets().createWidget(WidgetWordLarge.class, R.layout.widget_large_reinit);
    assertEquals(app.getString(R.string.shdd_widget_word_loading), text(small, R.id.message).toString());
    assertEquals(app.getString(R.string.shdd_widget_word_loading), text(large, R.id.message).toString());
    settle();
    assertEquals(app.getString(R.string.shdd_widget_word_no_dictionary), text(small, R.id.message).toString());
    assertEquals(app.getString(R.string.shdd_widget_word_no_dictionary), text(large, R.id.message).toString());
  }

  @Test
  public void wordFromMainAppIsShownAndTapOpensItInMainApp() {
    installMainApp(true);
    int id = place(WidgetWordLarge.class);
    assertEquals("word1", text(id, R.id.title).toString());
    CharSequence definition = text(id, R.id.definition);
    assertEquals("meaning of word1", definition.toString());
    assertEquals(1, ((Spanned) definition).getSpans(0, definition.length(), StyleSpan.class).length);
    click(id, R.id.widget);
    Intent launched = shadowOf(app).getNextStartedActivity();
    assertEquals(MAIN, launched.getAction());
    assertArrayEquals(new String[] {"word1", "dict://1/0"}, launched.getStringArrayExtra("dict"));
  }

  @Test
  public void refreshButtonFetchesNewWord() {
    installMainApp(true);
    int id = place(WidgetWordSmall.class);
    // Placing made query 0; the refresh is query 1, still on list "/0" because no direction was
    // chosen.
    click(id, R.id.update);
    assertEquals("word2", text(id, R.id.title).toString());
    assertEquals("/0", MainAppProvider.queries.get(1).getPath());
  }

  @Test
  public void settingsChangeIntervalAndDirection() {
    installMainApp(true);
    int id = place(WidgetWordSmall.class);
    click(id, R.id.settings);
    Intent settings = shadowOf(app).getNextStartedActivity();
    ActivityController<WidgetSettingsActivity> controller = Robolectric.buildActivity(WidgetSettingsActivity.class, settings).setup();
    PreferenceScreen screen = controller.get().getPreferenceScreen();
    // The interval is the second preference of the first category, and the direction is the first
    // of the second category.
    ListPreference interval = (ListPreference) ((PreferenceCategory) screen.getPreference(0)).getPreference(1);
    ListPreference direction = (ListPreference) ((PreferenceCategory) screen.getPreference(1)).getPreference(0);
    // Entry value 0 is stored as "5min" and direction entry 1 as "1", under keys prefixed by the
    // widget id in the "WIDGET" preferences.
    interval.setValue(interval.getEntryValues()[0].toString());
    direction.setValue(direction.getEntryValues()[1].toString());
    controller.pause().stop().destroy();
    settle();
    SharedPreferences prefs = app.getSharedPreferences("WIDGET", 0);
    assertEquals("5min", prefs.getString(id + "_update_inverval_value", null));
    assertEquals("1", prefs.getString(id + "_direction", null));
    // After the screen closes and the looper settles, a second query is made on the newly chosen
    // direction's dict id.
    assertEquals("/1", MainAppProvider.queries.get(1).getPath());
    assertEquals("word2", text(id, R.id.title).toString());
  }

  /**
   * WidgetWord is instrumented here so that its clock is Robolectric's, which the test
   * moves on.
   */
  @Test
  @Config(instrumentedPackages = "com.evrivo.noreg.almawrid.base_019c.arabic_english.widget.WidgetWord")
  public void serviceTimedUpdateFetchesWhenIntervalHasPassed() {
    installMainApp(true);
    int id = place(WidgetWordSmall.class);
    Robolectric.setupService(WidgetService.class);
    // A tick straight after placing finds the interval not yet passed, so no second query follows.
    app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
    settle();
    assertEquals(1, MainAppProvider.queries.size());
    // A day and a minute later the same tick fetches again, giving word2.
    ShadowSystemClock.advanceBy(Duration.ofDays(1).plusMinutes(1));
    app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
    settle();
    assertEquals(2, MainAppProvider.queries.size());
    assertEquals("word2", text(id, R.id.title).toString());
  }

  @Test
  public void serviceRetriesWhenMainAppIsInstalled() {
    int id = place(WidgetWordSmall.class);
    assertEquals(app.getString(R.string.shdd_widget_word_no_dictionary), text(id, R.id.message).toString());
    installMainApp(true);
    Robolectric.setupService(WidgetService.class);
    // The package URI matches the "package" data scheme the service's filter asks for; settling
    // then lets the first successful query show word1.
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MAIN)));
    settle();
    assertEquals("word1", text(id, R.id.title).toString());
  }

  @Test
  public void failingProviderLeavesNoDictionaryState() {
    installMainApp(true);
    // A provider that throws must give the same state as one that is absent.
    MainAppProvider.failure = new SecurityException("not exported");
    int id = place(WidgetWordSmall.class);
    assertEquals(app.getString(R.string.shdd_widget_word_no_dictionary), text(id, R.id.message).toString());
  }

  @Test
  public void hexRoundTripAndBadInput() throws Exception {
    byte[] data = {0, 15, 16, 127, -128, -1};
    // Each byte gives its high half first: -128 is 0x80, so ">> 4" then "& 0x0f" gives 8, then 0.
    assertEquals("000f107f80ff", new String(Hex.encode(data)));
    assertArrayEquals(data, Hex.decode("000F107f80Ff"));
    assertArrayEquals(new byte[] {16, 127}, Hex.decode(Hex.encode(data, 2, 2)));
    // In HexEncoder's terms, "abc" has an odd digit count, 'g' is no hex digit, and the two
    // Arabic-Indic digits lie outside Latin-1, so each becomes '?'.
    for (String bad : new String[] {"abc", "0g", "\u0660\u0661"}) {
      assertThrows(bad, RuntimeException.class, () -> Hex.decode(bad));
    }
    assertThrows(IOException.class, () -> Hex.decode("zz", new ByteArrayOutputStream()));
  }

  @Test
  public void directionsAreReadFromRawLocale() {
    WidgetWord.DirectionManager manager = WidgetWord.DirectionManager.getInstance(app);
    WidgetWord.Direction[] directions = manager.getDirections();
    assertEquals(2, directions.length);
    assertEquals("0", directions[0].dictId);
    assertEquals("1", directions[1].dictId);
    assertFalse(manager.isSingleDictionary());
    assertEquals("Arabic-English", directions[0].getLocalized(app));
    // The Arabic localisation is used as it stands, while the French context falls back to the
    // default English name.
    assertEquals("\u0625\u0646\u062c\u0644\u064a\u0632\u064a - \u0639\u0631\u0628\u064a", directions[1].getLocalized(inLocale("ar")));
    assertEquals("English-Arabic", directions[1].getLocalized(inLocale("fr")));
    // An unknown dict id gives back the first direction itself, not a copy.
    assertSame(directions[0], manager.getDirectionByDictId("7"));
  }

  Context inLocale(String language) {
    Configuration configuration = new Configuration(app.getResources().getConfiguration());
    configuration.setLocale(new Locale(language));
    // A copy of the app's configuration with only the locale changed, so resources resolve in that
    // language.
    return app.createConfigurationContext(configuration);
  }
}
