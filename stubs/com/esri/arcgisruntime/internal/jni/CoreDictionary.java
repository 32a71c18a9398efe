// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionary {
  public void dispose() {}
  public static CoreDictionary fromHandle(long p0) { return null; }
}
