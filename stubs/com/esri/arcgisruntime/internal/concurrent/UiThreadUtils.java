// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.concurrent;

public class UiThreadUtils {
  /**
   * False here; ArcGIS checks the thread.
   */
  public static boolean isMainThread() { return false; }
  public static boolean isUiThread() { return false; }
  public static boolean isOnMainThread() { return false; }
}
