package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Started by WidgetBase after every widget broadcast. While it runs it hands the system events
 * that only a running component can receive on to the word widgets: the clock (timed updates)
 * and mounted media or an installed or replaced package (retries after a failed fetch).
 */
public class WidgetService extends Service {

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context ctx, Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
        WidgetWord.checkOnMediaChanged(ctx, intent);
      }
      else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
        WidgetWord.checkOnPackageChanged(ctx, intent);
      }
      else {
        WidgetWord.checkOnTimeChanged(ctx, intent);
      }
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    IntentFilter time = new IntentFilter(Intent.ACTION_TIME_TICK);
    time.addAction(Intent.ACTION_TIME_CHANGED);
    registerReceiver(receiver, time);
    IntentFilter media = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
    media.addDataScheme("file");
    registerReceiver(receiver, media);
    IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
    packages.addDataScheme("package");
    registerReceiver(receiver, packages);
    // Builds the state of every placed widget, so the events above reach each of them.
    WidgetBase.extUpdateViews(this);
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
