// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreRenderer {
  public long getHandle() { return 0; }
  public static CoreRenderer createFromHandle(long p0) { return null; }
}
