// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreDateTime {
  public static CoreDateTime fromMillis(int p0) { return null; }
  public static CoreDateTime fromHandle(long p0) { return null; }
  public long getHandle() { return 0; }
}
