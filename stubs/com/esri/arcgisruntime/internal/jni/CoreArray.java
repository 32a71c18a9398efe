// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreArray {
  public long getSize() { return 0; }
  public CoreElement getElement(long p0) { return null; }
  public void dispose() {}
  public static CoreArray fromHandle(long p0) { return null; }
}
