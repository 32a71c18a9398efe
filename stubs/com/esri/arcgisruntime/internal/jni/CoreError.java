// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreError {
  public Throwable getException() { return null; }
  public void dispose() {}
  public static CoreError fromHandle(long p0) { return null; }
  public void release() {}
}
