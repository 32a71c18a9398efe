// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceScope {
  public static CoreUtilityTraceScope fromValue(int p0) { return null; }
  public int getValue() { return 0; }
}
