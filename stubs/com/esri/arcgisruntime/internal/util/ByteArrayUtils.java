// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

public class ByteArrayUtils {
  public static boolean startsWith(byte[] p0, byte[] p1) { return false; }
}
