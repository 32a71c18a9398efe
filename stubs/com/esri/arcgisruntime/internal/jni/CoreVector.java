// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreVector {
  public long getHandle() { return 0; }
  public void dispose() {}
  public static CoreVector fromHandle(long p0) { return null; }
}
