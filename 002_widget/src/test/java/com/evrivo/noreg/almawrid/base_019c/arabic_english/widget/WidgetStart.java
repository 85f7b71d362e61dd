package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the widget app for the README: places a small and a large widget on the home screen under
 * Robolectric, first with the main app absent, then with it stood in for as in WidgetTest, and
 * prints what they show. Run with -Dtest=WidgetStart.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetStart {

  @Test
  public void start() {
    WidgetTest home = new WidgetTest();
    home.setUp();
    int small = home.place(WidgetWordSmall.class);
    System.out.println("small widget, no main app: " + home.text(small, R.id.message));
    home.installMainApp(true);
    home.click(small, R.id.update);
    int large = home.place(WidgetWordLarge.class);
    System.out.println("small widget: " + home.text(small, R.id.title) + " - " + home.text(small, R.id.definition));
    System.out.println("large widget: " + home.text(large, R.id.title) + " - " + home.text(large, R.id.definition));
  }
}
