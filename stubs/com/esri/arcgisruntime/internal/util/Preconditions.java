// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

public class Preconditions {
  public static void checkNotInterrupted(Thread p0, String p1) {}
  public static void checkPositive(double p0, String p1) {}
  public static void checkNonNegative(double p0, String p1) {}
  public static void checkNotNull(Object p0, String p1) {}
  public static void checkInRange(double p0, String p1, double p2, double p3) {}
  public static void checkNotNegative(double p0, String p1) {}
  public static void checkArgument(Object p0, String p1) {}
}
