/*
 * fromDirection maps true to FORWARD and false to BACK, so it never returns CURRENT.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

public enum NavigationDirection
{
  FORWARD, BACK, CURRENT;

  private NavigationDirection()
  {
  }

  public static NavigationDirection fromDirection(boolean forward)
  {
    return forward ? FORWARD : BACK;
  }
}
