// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityNetworkAttribute {
  public static CoreUtilityNetworkAttribute fromHandle(long p0) { return null; }
  public long getHandle() { return 0; }
}
