// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreSubtypeSublayer;
import com.esri.arcgisruntime.symbology.Renderer;

public class ArcGISSublayer {
  public ArcGISSublayer(CoreSubtypeSublayer p0) {}
  public ArcGISSublayer copy() { return null; }
  protected void copyTo(ArcGISSublayer copy) {}
  public void setRenderer(Renderer p0) {}
  public CoreSubtypeSublayer getInternal() { return null; }
}
