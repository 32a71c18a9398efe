// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureTable;

public class ArcGISFeatureTable {
  public CoreArcGISFeatureTable getInternal() { return null; }
}
