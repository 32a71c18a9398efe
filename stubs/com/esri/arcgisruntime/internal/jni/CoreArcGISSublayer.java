// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISSublayer {
  public long handle;
  public CoreSubtypeSublayer copy() { return null; }
  public long getHandle() { return 0; }
  public boolean isLabelsEnabled() { return false; }
  public double getMaxScale() { return 0; }
  public double getMinScale() { return 0; }
  public float getOpacity() { return 0; }
  public CoreRenderer getRenderer() { return null; }
  public static void nativeDestroy(long p0) {}
}
