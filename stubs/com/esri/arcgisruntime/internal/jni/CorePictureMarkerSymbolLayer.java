// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureMarkerSymbolLayer implements CoreLoadable {
  public CorePictureMarkerSymbolLayer(String p0) {}
  public CoreColor getColor() { return null; }
  public String getUri() { return null; }
  public CoreImage getImage() { return null; }
  public void setColor(CoreColor p0) {}
}
