// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import java.util.HashMap;

public class JsonMapCopy<K, V> extends HashMap<K, V> {
  public JsonMapCopy(CoreDictionary dictionary) {}
}
