// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

/**
 * Rotation, scale and heading are fixed at 0 and screen conversions return null here, while the
 * runtime map view derives them from its current viewpoint.
 */
public class CoreMapView extends CoreGeoView {
  public void setAutoResetEnabled(boolean p0) {}
  public void setRotationChangedCallbackListener(CoreRotationChangedCallbackListener p0) {}
  public void setScaleChangedCallbackListener(CoreScaleChangedCallbackListener p0) {}
  public boolean isMapReady() { return false; }
  public Object getViewLabelProperties() { return null; }
  public void setViewpointCenterScreen(double[] p0) {}
  public Object screenToLocation(double[] p0) { return null; }
  public Object getWrapAroundMode() { return null; }
  public double getRotation() { return 0; }
  public double getScale() { return 0; }
  public double getHeading() { return 0; }
  public Object getVisibleArea() { return null; }
  public Object getBackgroundGrid() { return null; }
  public boolean isNavigatingView() { return false; }
  public void resetView() {}
  public CoreLocationDisplay getLocationDisplay() { return null; }
  public boolean isLoaded() { return false; }
  public Object getGraphicsOverlay() { return null; }
  public Object getViewInsets() { return null; }
  public void addDevice(CoreDevice p0) {}
  public void rotateAroundScreenPoint(double p0, double[] p1) {}
  public void setRotationEnabled(boolean p0) {}
  public void scaleAtScreenPoint(double p0, double[] p1) {}
  public void setCenterScreen(double[] p0) {}
  public void panBy(double p0, double p1) {}
  public void setViewpointOffset(double p0, double p1) {}
  public CoreTask setRotationAsync(double p0) { return null; }
  public double[] locationToScreen(CoreGeometry p0) { return null; }
  public CoreTask centerAt(CoreGeometry p0) { return null; }
  public CoreTask setViewpointGeometry(CoreGeometry p0) { return null; }
  public CoreTask setViewpointGeometryWithPadding(CoreGeometry p0, double p1) { return null; }
  public CoreTask setScale(double p0) { return null; }
  public CoreTask centerAtScale(CoreGeometry p0, double p1) { return null; }
  /**
   * setMap and the other setters discard their argument, so the matching getters never return what
   * was set.
   */
  public void setMap(Object p0) {}
  public void setBackgroundImages(CoreImage p0, CoreImage p1) {}
  public void setSketchOverlay(Object p0) {}
  public void setGrid(Object p0) {}
  public long getNativePointer() { return 0; }
  public CoreTask setViewpointAsync(Object p0) { return null; }
  public void setWrapAroundMode(Object p0) {}
  public void setBackgroundGrid(Object p0) {}
  public CoreTask setViewpointAnimated(Object p0, float p1, Object p2) { return null; }
  public void setViewInsets(Object p0) {}
  public void setViewLabelProperties(Object p0) {}
}
