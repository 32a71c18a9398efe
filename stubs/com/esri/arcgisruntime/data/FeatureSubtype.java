// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;

public class FeatureSubtype {
  public static FeatureSubtype createFromInternal(CoreFeatureSubtype p0) { return null; }
}
