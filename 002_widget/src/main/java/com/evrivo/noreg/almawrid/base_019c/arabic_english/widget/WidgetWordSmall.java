/*
 * Small widget variant: passes the name "small" to WidgetWord and supplies the small normal,
 * message and reinit layouts that WidgetWord's layout hooks request.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.content.Context;

public class WidgetWordSmall extends WidgetWord {

  public static final String WIDGET_NAME = "small";
  
  public WidgetWordSmall() {
    super(WIDGET_NAME);
  }

  @Override
  protected int getLayout(Context ctx) {
    return R.layout.widget_small;
  }
  @Override
  protected int getLayoutMessage(Context ctx) {
    return R.layout.widget_small_message;
  }
  @Override
  protected int getLayoutReinit(Context ctx) {
    return R.layout.widget_small_reinit;
  }
}
