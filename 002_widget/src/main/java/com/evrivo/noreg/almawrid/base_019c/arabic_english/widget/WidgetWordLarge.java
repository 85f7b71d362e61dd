/*
 * Large widget variant: passes the name "large" to WidgetWord and supplies the large normal,
 * message and reinit layouts that WidgetWord's layout hooks request.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.content.Context;

public class WidgetWordLarge extends WidgetWord {
  
  public static final String WIDGET_NAME = "large";
  
  public WidgetWordLarge() {
    super(WIDGET_NAME);
  }
  
  @Override
  protected int getLayout(Context ctx) {
    return R.layout.widget_large;
  }
  @Override
  protected int getLayoutMessage(Context ctx) {
    return R.layout.widget_large_message;
  }
  @Override
  protected int getLayoutReinit(Context ctx) {
    return R.layout.widget_large_reinit;
  }
}
