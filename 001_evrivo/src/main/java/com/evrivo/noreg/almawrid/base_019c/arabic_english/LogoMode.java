/*
 * An enum of three constants with no fields or methods.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

enum LogoMode
{
  noLogo, logoShow, logoInExtraBar;
}
