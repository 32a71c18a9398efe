// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;

public abstract class FillSymbol extends Symbol {
  protected FillSymbol() {}
  public FillSymbol(CorePictureFillSymbol p0) {}
}
