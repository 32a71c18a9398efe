// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CorePoint {
  public long getNativePointer() { return 0; }
  public static CorePoint fromHandle(long p0) { return null; }
}
