// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

/**
 * Each listener setter and addInternalListener stores nothing here, so no draw, navigation,
 * viewpoint or attribution callback ever fires, unlike the runtime view, which reports these
 * changes to its proxies.
 */
public class CoreGeoView {
  public CoreVector getGraphicsOverlays() { return null; }
  public void setDrawStatusChangedListener(DrawStatusListenerProxy p0) {}
  public void setSpatialReferenceChangedListener(SpatialReferenceListenerProxy p0) {}
  public void setNavigationChangedListener(NavigationListenerProxy p0) {}
  public void setLayerViewStateChangedListener(LayerViewStateListenerProxy p0) {}
  public void setViewpointChangedListener(ViewpointListenerProxy p0) {}
  public void setAttributionChangedListener(AttributionListenerProxy p0) {}
  public CoreTask getTask() { return null; }
  public Object getTimeExtent() { return null; }
  public Object getSelectionProperties() { return null; }
  public void reset() {}
  public void dispose() {}
  public boolean isNavigating() { return false; }
  public boolean isDrawing() { return false; }
  public int getHandle() { return 0; }
  public String getAttributionText() { return null; }
  public boolean isLayerViewUpdating() { return false; }
  public void addInternalListener(InternalListener p0) {}
  public DrawStatusEvent getDrawStatus() { return null; }
  public boolean isInteracting() { return false; }
  public void setAnimating(boolean p0) {}
  public CoreLayerViewState getLayerViewState(Object p0) { return null; }
  /**
   * Identify and viewpoint calls return a null CoreTask here instead of a running task.
   */
  public CoreTask identifyLayers(double[] p0, double p1, boolean p2) { return null; }
  public CoreTask identifyGraphicsOverlay(Object p0, double[] p1, double p2, boolean p3, int p4) { return null; }
  public CoreTask identifyLayers(double[] p0, double p1, boolean p2, int p3) { return null; }
  public CoreTask identifyGraphicsOverlay(Object p0, double[] p1, double p2, boolean p3) { return null; }
  public void zoomIn(double[] p0, double p1) {}
  public void setInteractive(boolean p0) {}
  public CoreTask identifyGraphicsOverlays(double[] p0, double p1, boolean p2, int p3) { return null; }
  public void removeDevice(CoreDevice p0) {}
  public CoreTask identifyGraphicsOverlays(double[] p0, double p1, boolean p2) { return null; }
  public CoreTask identifyLayer(Object p0, double[] p1, double p2, boolean p3) { return null; }
  public CoreTask identifyLayer(Object p0, double[] p1, double p2, boolean p3, int p4) { return null; }
  public void zoomOut(double[] p0, double p1) {}
  public void addDevice(CoreDevice p0) {}
  public void setViewSize(int p0, int p1) {}
  public void setTimeExtent(Object p0) {}
  public void applyDeviceAction(CoreDevice p0, Object p1) {}
  public CoreTask setViewpointAsync(Object p0) { return null; }
  public void setViewpoint(Object p0) {}
  public CoreTask setViewpointScaleAsync(Object p0, float p1) { return null; }
  public CoreTask setBookmarkAsync(Object p0) { return null; }
  public Object getCurrentViewpoint(Object p0) { return null; }
}
