// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreVector;

public class CoreArrayConverter {
  public static <T> CoreVector toCoreArray(Iterable<T> items, Class<T> type) { return null; }
}
