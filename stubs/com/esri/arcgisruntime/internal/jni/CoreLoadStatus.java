// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public enum CoreLoadStatus {
  NOTLOADED, LOADING, FAILEDTOLOAD, LOADED;
  public static CoreLoadStatus fromValue(int p0) { return null; }
}
