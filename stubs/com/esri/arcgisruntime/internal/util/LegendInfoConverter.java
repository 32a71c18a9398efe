// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import java.util.List;

public class LegendInfoConverter {
  public static <T> List<T> toList(CoreVector vector) { return null; }
  public static List<LegendInfo> fromCoreArray(CoreArray array) { return null; }
  public static List<IdentifyGraphicsOverlayResult> toIdentifyGraphicsOverlayResults(CoreArray array) { return null; }
}
