// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureMarkerSymbol implements CoreLoadable {
  public CorePictureMarkerSymbol(String p0) {}
  public float getWidth() { return 0; }
  public float getHeight() { return 0; }
  public float getOpacity() { return 0; }
  public String getUri() { return null; }
  public void setWidth(float p0) {}
  public void setOpacity(float p0) {}
  public CoreImage getImage() { return null; }
  public void setHeight(float p0) {}
}
