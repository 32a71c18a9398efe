// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CorePolygon {
  public static CorePolygon fromHandle(long p0) { return null; }
  public long getNativePointer() { return 0; }
}
