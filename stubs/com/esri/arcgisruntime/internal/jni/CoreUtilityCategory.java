// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityCategory {
  public long getHandle() { return 0; }
  public static CoreUtilityCategory fromHandle(long p0) { return null; }
}
