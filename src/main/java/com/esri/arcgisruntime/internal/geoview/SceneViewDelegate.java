/*
 * Adapts a scene view to its native core view. Most methods null-check their arguments with
 * Preconditions, convert public objects to internal ones through getInternal or EnumConverter,
 * forward the call and convert any result back. Asynchronous calls wrap the core future so that
 * callers get a Boolean or a Point. The delegate keeps a Java-side copy of the scene and lazily
 * caches the camera controller and the analysis and image overlay lists, so repeated getters
 * return the same wrapper objects. Disposal clears the scene before the base class is disposed.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.CoreElementFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreSceneView;
import com.esri.arcgisruntime.internal.jni.CoreSceneViewOptions;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.ListImpl;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.view.AnalysisOverlay;
import com.esri.arcgisruntime.mapping.view.AtmosphereEffect;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.ImageOverlay;
import com.esri.arcgisruntime.mapping.view.LightingMode;
import com.esri.arcgisruntime.mapping.view.LocationToScreenResult;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.esri.arcgisruntime.mapping.view.SpaceEffect;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Calendar;
import java.util.List;

/**
 * This is the base delegate for {@link SceneView} class. Please refer to base class {@link GeoViewBase} for common
 * methods and fields.
 */
public final class SceneViewDelegate extends GeoViewBase {
  /**
   * Java-side copy of the last scene set. getScene and getSpatialReference read it rather than
   * asking the core view.
   */
  private ArcGISScene mScene = null;
  private final SceneView mSceneView;
  private final CoreSceneView mCoreSceneView;
  /**
   * The overlay wrappers and the camera controller are created on first request and then reused.
   */
  private List<ImageOverlay> mImageOverlays;
  private ListenableListImpl<AnalysisOverlay> mAnalysisOverlays;
  private CameraController mCameraController;
  /**
   * Passed to GeoViewBase as its zoom factor.
   */
  private static final double ZOOM_FACTOR = 1.5;

  public SceneViewDelegate(SceneView sceneView, CoreSceneView coreSceneView) {
    super(sceneView, coreSceneView, ZOOM_FACTOR);
    mSceneView = sceneView;
    mCoreSceneView = coreSceneView;
  }

  public void setScene(ArcGISScene arcGISScene) {
    mScene = arcGISScene;
    // A null scene is forwarded as null rather than unwrapped, so dispose can clear the scene
    // through this method.
    mCoreSceneView.setScene( (arcGISScene != null) ? arcGISScene.getInternal() : null);
  }

  public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera) {
    Preconditions.checkNotNull(camera, "camera");
    // BooleanResultFuture wraps the core's own future so that the result reaches the caller as a
    // Boolean.
    return new BooleanResultFuture(mCoreSceneView.setViewpointCameraAsync(camera.getInternal()));
  }

  public void setScreenOrigin(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    mCoreSceneView.setScreenOrigin(screenPoint);
  }

  public Point screenToLocation(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return Point.createFromInternal(mCoreSceneView.screenToLocation(screenPoint));
  }

  public ListenableFuture<Point> screenToLocationAsync(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // The future's raw result is a CoreElement, and processResult turns it into a Point by
    // converting the element's geometry.
    return new CoreElementFuture(mCoreSceneView.screenToLocationAsync(screenPoint)) {
      protected Point toPoint(CoreElement result) {
        return (Point) EnumConverter.fromInternal(result.getGeometry());
      }

      @Override
      protected Object processResult(CoreElement result) {
        return toPoint(result);
      }
    };
  }

  /**
   * disposes of the delegate holding all scene data.
   */
  @Override
  public void dispose() {
    // The scene is cleared on both the Java side and the core view before the base disposal runs.
    setScene(null);
    super.dispose();
  }

  public ArcGISScene getScene() {
    return mScene;
  }

  public Camera getCamera() {
    return Camera.createFromInternal(mCoreSceneView.getCamera());
  }

  public void stopCameraAnimation() {
    mCoreSceneView.stopCameraAnimation();
  }

  public SpatialReference getSpatialReference() {
    // Read once into a local, so the null check and the call use the same scene even if setScene
    // runs in between.
    ArcGISScene scene = mScene;
    return (scene != null) ? scene.getSpatialReference() : null;
  }

  public int getDisplayMode() {
    // The display mode comes back from EnumConverter as an int code, not an enum.
    return EnumConverter.fromInternal(mCoreSceneView.getDisplayMode());
  }

  public AtmosphereEffect getAtmosphereEffect() {
    return EnumConverter.fromInternal(mCoreSceneView.getAtmosphereEffect());
  }

  public Calendar getSunTime() {
    return EnumConverter.fromInternal(mCoreSceneView.getSunTime());
  }

  public LightingMode getLightingMode() {
    return EnumConverter.fromInternal(mCoreSceneView.getLightingMode());
  }

  public CameraController getCameraController() {
    // Converted from the core once and cached; setCameraController replaces the cached value.
    if (mCameraController == null) {
      mCameraController = EnumConverter.fromInternal(mCoreSceneView.getCameraController());
    }
    return mCameraController;
  }

  public ListenableList<AnalysisOverlay> getAnalysisOverlays() {
    // Built on the first call around the core's overlay collection and reused afterwards.
    if (mAnalysisOverlays == null) {
      mAnalysisOverlays = new ListenableListImpl<>(mCoreSceneView.getAnalysisOverlays(),
          "AnalysisOverlay");
    }
    return mAnalysisOverlays;
  }

  public List<ImageOverlay> getImageOverlays() {
    if (mImageOverlays == null) {
      mImageOverlays = new ListImpl<>(mCoreSceneView.getImageOverlays());
    }
    return mImageOverlays;
  }

  public SpaceEffect getSpaceEffect() {
    return EnumConverter.fromInternal(mCoreSceneView.getSpaceEffect());
  }

  public void setViewpointCamera(Camera camera) {
    Preconditions.checkNotNull(camera, "camera");
    mCoreSceneView.setViewpointCamera(camera.getInternal());
  }

  public void panBy(double dx, double dy) {
    mCoreSceneView.panBy(dx, dy);
  }

  public ListenableFuture<Boolean> setViewpointCameraWithDuration(Camera camera, float durationSeconds) {
    Preconditions.checkNotNull(camera, "camera");
    // durationSeconds goes to the core unchanged. As with setViewpointCameraAsync, the core future
    // is wrapped to report a Boolean.
    return new BooleanResultFuture(mCoreSceneView.setViewpointCameraWithDuration(camera.getInternal(), durationSeconds));
  }

  public void rotateBy(double headingDeltaDegrees, double pitchDeltaDegrees) {
    mCoreSceneView.rotateBy(headingDeltaDegrees, pitchDeltaDegrees);
  }

  public void setScale(double targetScale) {
    mCoreSceneView.setScale(targetScale);
  }

  public void validateMaximumResults(int newMaximumResults) {
    // The value is converted with EnumConverter.intToInternal and set on the core as its maximum
    // results.
    mCoreSceneView.setMaximumResults(EnumConverter.intToInternal(newMaximumResults));
  }

  public void setAtmosphereEffect(AtmosphereEffect atmosphereEffect) {
    Preconditions.checkNotNull(atmosphereEffect, "atmosphereEffect");
    mCoreSceneView.setAtmosphereEffect(EnumConverter.toInternal(atmosphereEffect));
  }

  public void setSunTime(Calendar sunTime) {
    Preconditions.checkNotNull(sunTime, "sunTime");
    mCoreSceneView.setSunTime(EnumConverter.toInternal(sunTime));
  }

  public void setLightingMode(LightingMode lightingMode) {
    Preconditions.checkNotNull(lightingMode, "lightingMode");
    mCoreSceneView.setLightingMode(EnumConverter.toInternal(lightingMode));
  }

  public LocationToScreenResult locationToScreen(Point location) {
    Preconditions.checkNotNull((Object) location, "location");
    // The location is converted to its internal form, and the core's result is wrapped by
    // LocationToScreenResult.
    return LocationToScreenResult.createFromInternal(mCoreSceneView.locationToScreen(location.getInternal()));
  }

  public void setRefreshRate(long timeMillis) {
    mCoreSceneView.setRefreshRate(timeMillis);
  }

  public void setSceneOptions(CoreSceneViewOptions options) {
    mCoreSceneView.setSceneOptions(options);
  }

  public void setCameraController(CameraController cameraController) {
    Preconditions.checkNotNull(cameraController, "cameraController");
    // The core is updated before the cache, so if the core call throws, the cached controller
    // stays as it was.
    mCoreSceneView.setCameraController(cameraController.getInternal());
    mCameraController = cameraController;
  }

  public void setSpaceEffect(SpaceEffect spaceEffect) {
    Preconditions.checkNotNull(spaceEffect, "spaceEffect");
    mCoreSceneView.setSpaceEffect(EnumConverter.toInternal(spaceEffect));
  }
}
