/*
 * Lists news items in an expandable list, for the language of the locale string resource. onCreate
 * opens a NewsDatabaseHelper, binds its query cursor to NewsListAdapter and starts a NewsLoadTask.
 * While the activity is resumed, AdManager holds NewsRefresher as its update callback, and onPause
 * clears it. onDestroy closes the cursor and the databases.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;

import com.evrivo.ads.AdManager;
import com.evrivo.core.ThemeUtils;
import com.evrivo.news.NewsDatabaseHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NewsActivity extends ExpandableListActivity
{
  /**
   * 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week.
   */
  private static long weekMillis = 604800000L;
  DateFormat dateFormat;
  Locale locale;
  NewsListAdapter adapter;
  NewsDatabaseHelper dbHelper;
  private Runnable refreshTask;
  private SharedPreferences statisticPrefs;
  private SharedPreferences defaultPrefs;
  private NewsLoadTask loadTask;

  public NewsActivity()
  {
    loadTask = new NewsLoadTask(this);
  }

  final void loadNews(boolean skipUpdate)
  {
    // A new task is built on every call and kept in loadTask; skipUpdate is its only argument,
    // false from onCreate and true from onNewIntent and reloadNews.
    this.loadTask = null;
    NewsLoadTask localNewsLoadTask = new NewsLoadTask(this);
    this.loadTask = localNewsLoadTask;
    Boolean[] arrayOfBoolean = new Boolean[1];
    arrayOfBoolean[0] = Boolean.valueOf(skipUpdate);
    localNewsLoadTask.execute(arrayOfBoolean);
  }

  /**
   * Shows the unread count after the title, as the news menu item does; the ads manager calls this
   * through NewsRefresher when its feed has been updated.
   */
  final void updateTitle()
  {
    // Example: 3 unread items add " (3)" to the title, and 0 leaves the bare title. A title view
    // in the layout takes the text when present, otherwise the window title is set.
    int count = dbHelper.countUnread(locale.getLanguage());
    String title = getString(R.string.shdd_news_menu_title) + (count > 0 ? " (" + count + ")" : "");
    if (findViewById(R.id.title) != null)
      ((TextView)findViewById(R.id.title)).setText(title);
    else
      setTitle(title);
  }

  static void reloadNews(NewsActivity activity)
  {
    activity.loadNews(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Both features must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    ThemeUtils.applyThemeStyle(this);
    setContentView(R.layout.news_activity);
    if (findViewById(R.id.title) != null)
      ((TextView)findViewById(R.id.title)).setText(R.string.shdd_news_menu_title);
    else
      setTitle(R.string.shdd_news_menu_title);
    locale = new Locale(getString(R.string.locale));
    new ArrayList();
    dateFormat = android.text.format.DateFormat.getDateFormat(this);
    statisticPrefs = getSharedPreferences("statistic_pref", Context.MODE_PRIVATE);
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    refreshTask = new NewsRefresher(this);
    dbHelper = new NewsDatabaseHelper(this);
    adapter = new NewsListAdapter(this, dbHelper.queryNews(locale.getLanguage()));
    setListAdapter(adapter);
    loadNews(false);
  }

  @Override
  protected void onDestroy()
  {
    // The adapter cursor is closed before the database helper.
    super.onDestroy();
    adapter.getCursor().close();
    dbHelper.getWritableDatabase().close();
    dbHelper.getReadableDatabase().close();
    dbHelper.close();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // setIntent makes getIntent return the newest intent before the reload.
    setIntent(intent);
    loadNews(true);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The callback is registered only between onResume and onPause.
    AdManager.getInstance(getApplicationContext()).setUpdateCallback(null);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    AdManager.getInstance(getApplicationContext()).setUpdateCallback(refreshTask);
  }
}
