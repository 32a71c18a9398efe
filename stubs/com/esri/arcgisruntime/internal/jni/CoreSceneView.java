// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

/**
 * Scene, camera, lighting, sun time and effect setters discard their argument and each getter
 * returns null, so nothing set is read back as in the runtime view.
 */
public class CoreSceneView extends CoreGeoView {
  public void setScene(Object p0) {}
  public void setScreenOrigin(double[] p0) {}
  public Object screenToLocation(double[] p0) { return null; }
  public CoreTask screenToLocationAsync(double[] p0) { return null; }
  public Object getCamera() { return null; }
  public void stopCameraAnimation() {}
  public Object getDisplayMode() { return null; }
  public Object getAtmosphereEffect() { return null; }
  public Object getSunTime() { return null; }
  public Object getLightingMode() { return null; }
  public Object getCameraController() { return null; }
  public CoreVector getAnalysisOverlays() { return null; }
  public CoreVector getImageOverlays() { return null; }
  public Object getSpaceEffect() { return null; }
  public void panBy(double p0, double p1) {}
  public void rotateBy(double p0, double p1) {}
  public void setScale(double p0) {}
  public Object locationToScreen(CoreGeometry p0) { return null; }
  public void setRefreshRate(long p0) {}
  public void setSceneOptions(CoreSceneViewOptions p0) {}
  public CoreTask setViewpointCameraAsync(Object p0) { return null; }
  public void setViewpointCamera(Object p0) {}
  public CoreTask setViewpointCameraWithDuration(Object p0, float p1) { return null; }
  public void setMaximumResults(Object p0) {}
  public void setAtmosphereEffect(Object p0) {}
  public void setSunTime(Object p0) {}
  public void setLightingMode(Object p0) {}
  public void setCameraController(Object p0) {}
  public void setSpaceEffect(Object p0) {}
}
