// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

public class StringUtils {
  public static boolean isValidUrl(String p0) { return false; }
  public static String normalizeUrl(String p0) { return null; }
  public static boolean isEmpty(String p0) { return false; }
  public static boolean isNotEmpty(String p0) { return false; }
  public static boolean isRemoteUrl(String p0) { return false; }
  public static boolean isHttpUrl(String p0) { return false; }
}
