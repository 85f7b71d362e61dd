/*
 * Keeps one WidgetState per widget id for each provider subclass, in static maps shared across the
 * process, and routes widget broadcasts to those states. Each subclass constructor registers its
 * instance as the factory for its class, so that instance must exist before getOrCreateState is
 * called for that class. onUpdate, onEnabled and extUpdateViews redraw through updateViews, while
 * deletion runs deleteState and drops the cached entry. Custom actions carry the widget id in
 * their extras and end up in the matching WidgetState hook, and every received broadcast also
 * starts WidgetService.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public abstract class WidgetBase extends AppWidgetProvider {

  /**
   * Per-widget state: subclasses supply persistence and RemoteViews building, and the action hooks
   * do nothing unless overridden.
   */
  protected abstract static class WidgetState {
    public static final String PREFS = "WIDGET";
    /**
     * Computed once when the class loads; any Error thrown while reading the annotation leaves it
     * false.
     */
    public static final boolean IS_FLIPPER_SUPPORTS = isFlipperSupported();
    public final int appWidgetId;
    protected boolean isUpdating;
    /**
     * The widget id is the request code, so widgets 5 and 7 sending the same action get separate
     * PendingIntents; intents equal apart from extras would otherwise share one, and
     * FLAG_UPDATE_CURRENT would overwrite the id.
     */
    public PendingIntent prepareOnClickPendingIntent(Context ctx, String action) {
      Intent intent = new Intent(action);
      intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
      return PendingIntent.getBroadcast(ctx, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    public abstract void saveState(Context ctx);
    public abstract RemoteViews createRemoteViews(Context ctx, Object... creationData);
    public abstract RemoteViews createRemoteViewsReinit(Context ctx, Object... creationData);
    protected abstract RemoteViews populate(Context ctx, boolean init, Object... creationData);
    protected abstract void restoreState(Context ctx);
    public abstract void deleteState(Context ctx);
    public void actionUpdate(Context ctx) {
    }
    public void actionUpdateCallback(Context ctx, int retCode, Object retVal) {
    }
    public void actionSettings(Context ctx) {
    }
    public void actionSettingsCallback(Context ctx, Intent extras) {
    }
    public void actionAppLaunch(Context ctx, Intent intent) {
    }
    /**
     * Each updateAppWidget call replaces the whole view, so the reinit layout is shown first and
     * then replaced by the fully populated one with init set to true.
     */
    public void actionReinit(Context ctx) {
      AppWidgetManager.getInstance(ctx).updateAppWidget(appWidgetId, createRemoteViewsReinit(ctx));
      AppWidgetManager.getInstance(ctx).updateAppWidget(appWidgetId, populate(ctx, true));
    }
    public void cancel(Context ctx) {
      isUpdating = false;
    }
    public void updateViews(Context ctx) {
      AppWidgetManager.getInstance(ctx).updateAppWidget(appWidgetId, populate(ctx, false));
    }
    
    public WidgetState(Context ctx, int appWidgetId) {
      this.appWidgetId = appWidgetId;
    }
    
    private static boolean isFlipperSupported() {
      boolean supported = false;
      try {
        supported = ViewFlipper.class.isAnnotationPresent(RemoteViews.RemoteView.class);
      } catch (Error e) {
      }
      return supported;
    }
  }
  /**
   * Declares no equals or hashCode, so the sets compare entries by identity, and lookups by id
   * must scan the set.
   */
  protected static class WidgetStateEntry {
    public final int widgetId;
    public final WidgetState widgetState;
    public WidgetStateEntry(int wid, WidgetState wstate) {
      widgetId = wid;
      widgetState = wstate;
    }
  }

  /**
   * Holds one provider instance per subclass, put there by the constructor; a later instance of
   * the same class replaces the earlier one.
   */
  protected final static HashMap<Class<? extends WidgetBase>, WidgetBase> widgetStateFactories = new HashMap<Class<? extends WidgetBase>, WidgetBase>();
  protected static HashMap<Class<? extends WidgetBase>, HashSet<WidgetStateEntry>> widgets = new HashMap<Class<? extends WidgetBase>, HashSet<WidgetStateEntry>>();
  protected final String ACTION_PREFIX;
  protected final String widgetName;
  
  public WidgetBase(String name) {
    super();
    widgetName = name;
    // For the name "large" this gives "...widget.large.action", so the update action becomes
    // "...widget.large.action.UPDATE" and each subclass's actions stay distinct.
    ACTION_PREFIX = "com.evrivo.noreg.almawrid.base_019c.arabic_english.widget." + name + ".action";
    widgetStateFactories.put(getClass(), this);
  }
  
  protected String ACTION_WIDGET_UPDATE() {
    return ACTION_PREFIX + ".UPDATE";
  }
  protected String ACTION_WIDGET_REINIT() {
    return ACTION_PREFIX + ".REINIT";
  }
  protected String ACTION_WIDGET_SETTINGS() {
    return ACTION_PREFIX + ".SETTINGS";
  }
  protected String ACTION_WIDGET_SETTINGS_CB() {
    return ACTION_PREFIX + ".SETTINGS_CB";
  }
  protected String ACTION_WIDGET_APP_LAUNCH() {
    return ACTION_PREFIX + ".APP_LAUNCH";
  }
  
  protected abstract WidgetState createWidgetState(Context ctx, int appWidgetId);
  
  /**
   * Returns INVALID_APPWIDGET_ID when the extra is missing, and every caller ignores such intents.
   */
  private static int extractAppWidgetIdOnAction(Context ctx, Intent intent) {
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Bundle extras = intent.getExtras();
    if(extras!=null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
      appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
    }
    return appWidgetId;
  }
  
  /**
   * On the first call for id 12 of a class, this creates the class's set and a new state through
   * the registered factory; later calls for 12 find that entry in the scan and return the same
   * state.
   */
  private static WidgetState getOrCreateState(Context ctx, Class<? extends WidgetBase> widgetClass, int appWidgetId) {
    WidgetState wstate = null;
    HashSet<WidgetStateEntry> set = null;
    for(Map.Entry<Class<? extends WidgetBase>, HashSet<WidgetStateEntry>> entry : widgets.entrySet()) {
      if (widgetClass!=entry.getKey()) {
        continue;
      }
      set = entry.getValue();
      for (WidgetStateEntry e : set) {
        if (e.widgetId==appWidgetId) {
          return e.widgetState;
        }
      }
      break;
    }
    if (widgets.get(widgetClass)==null) {
      widgets.put(widgetClass, new HashSet<WidgetStateEntry>());
    }
    wstate = widgetStateFactories.get(widgetClass).createWidgetState(ctx, appWidgetId);
    widgets.get(widgetClass).add(new WidgetStateEntry(appWidgetId, wstate));
    return wstate;
  }
  protected static void deleteWidgetState(Context ctx, Class<? extends WidgetBase> widgetClass, int appWidgetId) {
    // getOrCreateState builds a state when none is cached, so deleteState still runs for ids this
    // process has not seen.
    getOrCreateState(ctx, widgetClass, appWidgetId).deleteState(ctx);
    // The entry is found by scanning, because identity-based sets can't look it up by id.
    HashSet<WidgetStateEntry> set = widgets.get(widgetClass);
    if (set != null) {
      WidgetStateEntry wse = null;
      for (WidgetStateEntry e : set) {
        if (e.widgetId==appWidgetId) {
          wse = e;
          break;
        }
      }
      if (wse != null) {
        set.remove(wse);
      }
    }
  }
  /**
   * Each cached id is already present, so only deleteState runs on it; the set is cleared after
   * the loop so it isn't modified while being iterated.
   */
  protected static void deleteAll(Context ctx, Class<? extends WidgetBase> widgetClass) {
    HashSet<WidgetStateEntry> set = widgets.get(widgetClass);
    if (set != null) {
      for (WidgetStateEntry e : set) {
        // Every id here is already in the set, so getOrCreateState only looks it up and never adds to
        // the set being iterated.
        getOrCreateState(ctx, widgetClass, e.widgetId).deleteState(ctx);
      }
      set.clear();
    }
  }

  /**
   * Like the four handlers below, this reads the widget id, skips invalid ids and forwards the
   * call to that widget's state, creating the state if needed.
   */
  protected void onActionUpdate(Context ctx, Intent intent) {
    int appWidgetId = extractAppWidgetIdOnAction(ctx, intent);
    if(appWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID) {
      getOrCreateState(ctx, getClass(), appWidgetId).actionUpdate(ctx);
    }
  }
  protected void onActionSettings(Context ctx, Intent intent) {
    int appWidgetId = extractAppWidgetIdOnAction(ctx, intent);
    if(appWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID) {
      getOrCreateState(ctx, getClass(), appWidgetId).actionSettings(ctx);
    }
  }
  protected void onActionSettingsCallback(Context ctx, Intent intent) {
    int appWidgetId = extractAppWidgetIdOnAction(ctx, intent);
    if(appWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID) {
      getOrCreateState(ctx, getClass(), appWidgetId).actionSettingsCallback(ctx, intent);
    }
  }
  protected void onAppLaunch(Context ctx, Intent intent) {
    int appWidgetId = extractAppWidgetIdOnAction(ctx, intent);
    if(appWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID) {
      getOrCreateState(ctx, getClass(), appWidgetId).actionAppLaunch(ctx, intent);
    }
  }
  protected void onActionReinit(Context ctx, Intent intent) {
    int appWidgetId = extractAppWidgetIdOnAction(ctx, intent);
    if(appWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID) {
      getOrCreateState(ctx, getClass(), appWidgetId).actionReinit(ctx);
    }
  }

  @Override
  public void onDeleted(Context ctx, int[] appWidgetIds) {
    // Each id goes through deleteWidgetState, which runs deleteState even for ids that have no
    // cached state.
    for(int i=0;i<appWidgetIds.length;i++) {
      deleteWidgetState(ctx, getClass(), appWidgetIds[i]);
    }
  }

  @Override
  public void onDisabled(Context ctx) {
    deleteAll(ctx, getClass());
  }

  /**
   * Draws every instance this provider already has, through the same path as onUpdate.
   */
  @Override
  public void onEnabled(Context ctx) {
    AppWidgetManager awm = AppWidgetManager.getInstance(ctx);
    int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(ctx, getClass()));
    if (appWidgetIds!=null) {
      onUpdate(ctx, awm, appWidgetIds);
    }
  }
  
  @Override
  public void onReceive(Context ctx, Intent intent) {
    final String action = intent.getAction();
    // The deleted broadcast carries a single id in its extras and is handled here rather than
    // passed to super.
    if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
      int appWidgetId = extractAppWidgetIdOnAction(ctx, intent);
      if(appWidgetId!=AppWidgetManager.INVALID_APPWIDGET_ID) {
        onDeleted(ctx, new int[]{appWidgetId});
      }
    }
    else if (ACTION_WIDGET_UPDATE().equals(action)) {
      onActionUpdate(ctx, intent);
    }
    else if (ACTION_WIDGET_SETTINGS().equals(action)) {
      onActionSettings(ctx, intent);
    }
    else if (ACTION_WIDGET_SETTINGS_CB().equals(action)) {
      onActionSettingsCallback(ctx, intent);
    }
    else if (ACTION_WIDGET_APP_LAUNCH().equals(action)) {
      onAppLaunch(ctx, intent);
    }
    else if (ACTION_WIDGET_REINIT().equals(action)) {
      onActionReinit(ctx, intent);
    }
    else {
      // Actions that match none of this provider's prefixed actions go to the standard
      // AppWidgetProvider dispatch.
      super.onReceive(ctx, intent);
    }
    // Runs after every branch, including the call to super.
    ctx.startService(new Intent(ctx, WidgetService.class));
  }

  @Override
  public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    for(int i=0;i<appWidgetIds.length;i++) {
      getOrCreateState(ctx, getClass(), appWidgetIds[i]).updateViews(ctx);
    }
  }
  
  /**
   * Becomes true once any provider subclass has been constructed in this process.
   */
  protected final static boolean isInitialized() {
    return !widgetStateFactories.isEmpty();
  }
  
  /**
   * Refreshes all instances of every registered provider class, and does nothing before any
   * provider is constructed, since no class is known yet.
   */
  public static void extUpdateViews(Context ctx) {
    if (isInitialized()) {
      AppWidgetManager awm = AppWidgetManager.getInstance(ctx);
      for (Map.Entry<Class<? extends WidgetBase>, WidgetBase> entry : widgetStateFactories.entrySet()) {
        Class<? extends WidgetBase> widgetClass = entry.getKey();
        int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(ctx, widgetClass));
        if (appWidgetIds!=null) {
          for (int i=0; i<appWidgetIds.length; i++) {
            getOrCreateState(ctx, widgetClass, appWidgetIds[i]).updateViews(ctx);
          }
        }
      }
    }
  }

  public static void extSettingsChanged(Context ctx, Intent extras) {
    // The target action comes from the "settings_cb_action" extra, and every extra is copied over,
    // so the provider whose SETTINGS_CB action matches receives the widget id and the chosen
    // values.
    Intent cbIntent = new Intent(extras.getStringExtra("settings_cb_action"));
    cbIntent.putExtras(extras);
    ctx.sendBroadcast(cbIntent);
  }
}
