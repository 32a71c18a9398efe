// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import java.util.Map;
import java.util.Set;

public class CollectionConverter {
  public static CoreElement toElement(Object p0) { return null; }
  public static Map<String,String> toStringMap(CoreDictionary p0) { return null; }
  public static Object toCoreDictionary(Map<String,Object> p0, Class<String> p1, Class<Object> p2) { return null; }
  public static CoreVector toCoreVector(Set<String> p0, Class<String> p1) { return null; }
}
