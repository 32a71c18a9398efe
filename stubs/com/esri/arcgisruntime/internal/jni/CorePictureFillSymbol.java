// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureFillSymbol implements CoreLoadable {
  public CorePictureFillSymbol(String p0) {}
  public CoreImage getImage() { return null; }
  public float getWidth() { return 0; }
  public float getHeight() { return 0; }
  public float getOpacity() { return 0; }
  public double getAngle() { return 0; }
  public double getScaleX() { return 0; }
  public double getScaleY() { return 0; }
  public String getUri() { return null; }
  public void setWidth(float p0) {}
  public void setOpacity(float p0) {}
  public void setAngle(double p0) {}
  public void setScaleX(double p0) {}
  public void setScaleY(double p0) {}
  public void setHeight(float p0) {}
}
