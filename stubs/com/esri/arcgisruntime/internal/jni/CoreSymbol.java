// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreSymbol {
  public static CoreSymbol fromJson(String p0) { return null; }
  public CoreDictionary getUnknownJson() { return null; }
  public CoreDictionary getUnsupportedJson() { return null; }
  public String getName() { return null; }
  public CoreTask createThumbnailTask(int p0, int p1, float p2, Object p3, CoreGeometry p4) { return null; }
  public CoreTask createDefaultThumbnailTask(Object p0, float p1) { return null; }
  public CoreTask createThumbnailTask(int p0, int p1, float p2, Object p3) { return null; }
}
