// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreLayer {
  public void dispose() {}
  public static void nativeDestroy(long p0) {}
}
