// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.concurrent;

public class ExceptionUtils {
  public static Throwable toThrowable(Exception p0) { return null; }
}
