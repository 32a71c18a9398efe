// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.concurrent;

public class ExceptionConverter {
  public static Throwable convert(Exception p0) { return null; }
}
