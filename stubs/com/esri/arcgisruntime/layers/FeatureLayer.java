// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreSubtypeFeatureLayer;

public class FeatureLayer {
  public FeatureLayer(CoreSubtypeFeatureLayer p0, Object p1, boolean p2) {}
  public CoreSubtypeFeatureLayer getInternal() { return null; }
}
