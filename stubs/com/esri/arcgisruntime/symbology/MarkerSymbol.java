// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;

public abstract class MarkerSymbol extends Symbol {
  protected MarkerSymbol() {}
  public MarkerSymbol(CorePictureMarkerSymbol p0) {}
}
