/*
 * Bridges a MapView to its native CoreMapView. Most methods pass viewport work straight to the
 * native view: viewpoints, scale, rotation, panning and screen/map conversion. Native results are
 * wrapped into public geometry, overlay and future types. The wrapper keeps Java-side copies of
 * the map, grid, label properties, background grid and insets; the last three are built from the
 * native view on first read and replaced by their setters. Native rotation and scale callbacks fan
 * out to registered listener runners. The constructor turns off auto-reset and registers both
 * callbacks, and dispose detaches the map before the base class is disposed.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreDevice;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreLocationDisplay;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.CoreRotationChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreScaleChangedCallbackListener;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.ViewLabelProperties;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapViewDelegate extends GeoViewBase {

  /**
   * Zoom factor handed to the GeoViewBase constructor; nothing else in this class reads it.
   */
  private static final double ZOOM_FACTOR = 2;

  private final MapView mMapView;
  private final CoreMapView mCoreMapView;

  /**
   * Set only through setGrid, so getGrid returns null until a grid has been assigned; the native
   * view is never queried for it.
   */
  private Grid mGrid;
  private ViewLabelProperties mViewLabelProperties;
  private BackgroundGrid mBackgroundGrid;
  private ViewInsets mViewInsets;

  /**
   * Mirrors the map last passed to setMap; getSpatialReference and getMap read this copy rather
   * than the native view.
   */
  private ArcGISMap mMap = null;

  /**
   * Copy-on-write lists let listeners be added or removed while a callback is iterating; each loop
   * walks a snapshot, so a runner removed mid-dispatch still receives the current event.
   */
  private final List<MapRotationRunner> mMapRotationChangedRunners = new CopyOnWriteArrayList<>();
  private final List<MapScaleRunner> mMapScaleChangedRunners = new CopyOnWriteArrayList<>();

  private final CoreRotationChangedCallbackListener mCoreRotationChangedCallbackListener =
      new CoreRotationChangedCallbackListener() {

        @Override
        public void onRotationChanged() {
          // Skips building an event when nobody is listening; otherwise one event instance is
          // shared by every runner for this change.
          if (!mMapRotationChangedRunners.isEmpty()) {
            final MapRotationChangedEvent event = new MapRotationChangedEvent(mMapView);
            for (MapRotationRunner runner : mMapRotationChangedRunners) {
              runner.run(event);
            }
          }
        }
      };

  private final CoreScaleChangedCallbackListener mCoreScaleChangedCallbackListener =
      new CoreScaleChangedCallbackListener() {

        @Override
        public void onScaleChanged() {
          // Same pattern as the rotation callback: one shared event per scale change, and none
          // allocated when the list is empty.
          if (!mMapScaleChangedRunners.isEmpty()) {
            final MapScaleChangedEvent event = new MapScaleChangedEvent(mMapView);
            for (MapScaleRunner runner : mMapScaleChangedRunners) {
              runner.run(event);
            }
          }
        }
      };

  public MapViewDelegate(MapView mapView, CoreMapView coreMapView) {
    super(mapView, coreMapView, ZOOM_FACTOR);
    mMapView = mapView;
    mCoreMapView = coreMapView;

    // Auto-reset starts disabled for every new delegate; callers can turn it back on through
    // setAutoResetEnabled.
    coreMapView.setAutoResetEnabled(false);

    // Both callbacks are registered once here and dispatch to whatever runners are in the lists at
    // the time a change fires.
    coreMapView.setRotationChangedCallbackListener(mCoreRotationChangedCallbackListener);
    coreMapView.setScaleChangedCallbackListener(mCoreScaleChangedCallbackListener);
  }

  public boolean isMapReady() {
    return mCoreMapView.isMapReady();
  }

  public Grid getGrid() {
    return mGrid;
  }

  public ViewLabelProperties getViewLabelProperties() {
    // Lazily wraps the native label properties on first call; later calls return the same wrapper
    // until setViewLabelProperties replaces it.
    if (mViewLabelProperties == null) {
      mViewLabelProperties = ViewLabelProperties.createFromInternal(mCoreMapView.getViewLabelProperties());
    }
    return mViewLabelProperties;
  }

  public CoreMapView getCoreMapView() {
    return mCoreMapView;
  }

  public void setViewpointCenterScreen(double[] screenPoint) {
    mCoreMapView.setViewpointCenterScreen(screenPoint);
  }

  public Point screenToLocation(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return Point.createFromInternal(mCoreMapView.screenToLocation(screenPoint));
  }

  @Override
  public void dispose() {
    // Clears the map on both the Java and native side before the base class tears down the view.
    setMap((ArcGISMap) null);
    super.dispose();
  }

  public SpatialReference getSpatialReference() {
    // Reads the field once so the null check and the call use the same map even if setMap runs in
    // between; with no map the result is null.
    ArcGISMap map = mMap;
    return (map != null) ? map.getSpatialReference() : null;
  }

  public WrapAroundMode getWrapAroundMode() {
    return EnumConverter.toWrapAroundMode(mCoreMapView.getWrapAroundMode());
  }

  public double getRotation() {
    return mCoreMapView.getRotation();
  }

  public double getScale() {
    return mCoreMapView.getScale();
  }

  public double getHeading() {
    return mCoreMapView.getHeading();
  }

  public Polygon getVisibleArea() {
    return Polygon.createFromInternal(mCoreMapView.getVisibleArea());
  }

  public BackgroundGrid getBackgroundGrid() {
    // Lazily wrapped like the label properties; setBackgroundGrid overwrites this cached instance.
    if (mBackgroundGrid == null) {
      mBackgroundGrid = BackgroundGrid.createFromInternal(mCoreMapView.getBackgroundGrid());
    }
    return mBackgroundGrid;
  }

  public boolean isNavigatingView() {
    return mCoreMapView.isNavigatingView();
  }

  public ArcGISMap getMap() {
    return mMap;
  }

  public void resetView() {
    mCoreMapView.resetView();
  }

  public CoreLocationDisplay getLocationDisplay() {
    return mCoreMapView.getLocationDisplay();
  }

  public boolean isLoaded() {
    return mCoreMapView.isLoaded();
  }

  public GraphicsOverlay getGraphicsOverlay() {
    return GraphicsOverlay.createFromInternal(mCoreMapView.getGraphicsOverlay());
  }

  public ViewInsets getViewInsets() {
    // Cached on first read; setViewInsets replaces the cached value with the insets it builds.
    if (mViewInsets == null) {
      mViewInsets = ViewInsets.createFromInternal(mCoreMapView.getViewInsets());
    }
    return mViewInsets;
  }

  @Override
  public void addDevice(CoreDevice coreDevice) {
    mCoreMapView.addDevice(coreDevice);
  }

  public void rotateAroundScreenPoint(double degree, double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    mCoreMapView.rotateAroundScreenPoint(degree, screenPoint);
  }

  public void setAutoResetEnabled(boolean autoResetEnabled) {
    mCoreMapView.setAutoResetEnabled(autoResetEnabled);
  }

  public void setRotationEnabled(boolean isRotationEnabled) {
    mCoreMapView.setRotationEnabled(isRotationEnabled);
  }

  public void scaleAtScreenPoint(double factor, double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    mCoreMapView.scaleAtScreenPoint(factor, screenPoint);
  }

  public void setCenterScreen(double[] screenPoint) {
    mCoreMapView.setCenterScreen(screenPoint);
  }

  public void panBy(double dx, double dy) {
    mCoreMapView.panBy(dx, dy);
  }

  public void setViewpointOffset(double offsetX, double offsetY) {
    mCoreMapView.setViewpointOffset(offsetX, offsetY);
  }

  @Override
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    // The native asynchronous result is wrapped so callers get a ListenableFuture of Boolean.
    return new BooleanResultFuture(mCoreMapView.setViewpointAsync(viewpoint.getInternal()));
  }

  public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
    mCoreMapView.setWrapAroundMode(EnumConverter.toCoreWrapAroundMode(wrapAroundMode));
  }

  public void setBackgroundGrid(BackgroundGrid newBackgroundGrid) {
    Preconditions.checkNotNull(newBackgroundGrid, "backgroundGrid");
    mBackgroundGrid = newBackgroundGrid;
    // The Java copy is stored before the native view is updated, so getBackgroundGrid returns this
    // object from now on.
    mCoreMapView.setBackgroundGrid(newBackgroundGrid.getInternal());
  }

  public ListenableFuture<Boolean> setRotationAsync(double rotation) {
    return new BooleanResultFuture(mCoreMapView.setRotationAsync(rotation));
  }

  public double[] locationToScreen(Point mapPoint) {
    // The cast picks the Object-typed checkNotNull overload.
    Preconditions.checkNotNull((Object) mapPoint, "mapPoint");
    return mCoreMapView.locationToScreen(mapPoint.getInternal());
  }

  public ListenableFuture<Boolean> centerAt(Point point) {
    Preconditions.checkNotNull((Object) point, "point");
    return new BooleanResultFuture(mCoreMapView.centerAt(point.getInternal()));
  }

  /**
   * Null returns false instead of throwing. Matching is by identity, and only the first runner
   * wrapping this listener is removed, so a listener added twice needs two removals.
   */
  public boolean removeMapRotationChangedListener(MapRotationChangedListener mapRotationChangedListener) {
    if (mapRotationChangedListener == null) {
      return false;
    }
    for (MapRotationRunner runner : mMapRotationChangedRunners) {
      if (runner.getListener() == mapRotationChangedListener) {
        return mMapRotationChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public ListenableFuture<Boolean> setViewpointGeometry(Geometry boundingGeometry) {
    Preconditions.checkNotNull((Object) boundingGeometry, "boundingGeometry");
    // Only the geometry's extent reaches the native view, so a polygon is framed by its bounding
    // envelope, not its outline.
    return new BooleanResultFuture(mCoreMapView.setViewpointGeometry(boundingGeometry.getExtent().getInternal()));
  }

  public boolean removeMapScaleChangedListener(MapScaleChangedListener mapScaleChangedListener) {
    if (mapScaleChangedListener == null) {
      return false;
    }
    for (MapScaleRunner runner : mMapScaleChangedRunners) {
      if (runner.getListener() == mapScaleChangedListener) {
        return mMapScaleChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public ListenableFuture<Boolean> setViewpointGeometryWithPadding(Geometry boundingGeometry, double padding) {
    Preconditions.checkNotNull((Object) boundingGeometry, "boundingGeometry");
    // As with setViewpointGeometry, the extent of the geometry is framed; padding goes to the
    // native call unchanged.
    return new BooleanResultFuture(
        mCoreMapView.setViewpointGeometryWithPadding(boundingGeometry.getExtent().getInternal(), padding));
  }

  public ListenableFuture<Boolean> setScale(double scale) {
    return new BooleanResultFuture(mCoreMapView.setScale(scale));
  }

  public ListenableFuture<Boolean> centerAtScale(Point center, double scale) {
    Preconditions.checkNotNull((Object) center, "center");
    return new BooleanResultFuture(mCoreMapView.centerAtScale(center.getInternal(), scale));
  }

  public ListenableFuture<Boolean> setViewpointAnimated(Viewpoint viewpoint, float seconds, AnimationCurve curve) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    Preconditions.checkNotNull(curve, "animationCurve");
    return new BooleanResultFuture(
        mCoreMapView.setViewpointAnimated(viewpoint.getInternal(), seconds, EnumConverter.toCoreAnimationCurve(curve)));
  }

  /**
   * Passing null clears the map on both sides, which is how dispose detaches it.
   */
  public void setMap(ArcGISMap map) {
    mMap = map;
    mCoreMapView.setMap((map != null) ? map.getInternal() : null);
  }

  public void setBackgroundImages(CoreImage firstImage, CoreImage secondImage) {
    mCoreMapView.setBackgroundImages(firstImage, secondImage);
  }

  public void addMapRotationChangedListener(MapRotationChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // There is no duplicate check: adding the same listener twice makes it run twice per rotation
    // change.
    mMapRotationChangedRunners.add(new MapRotationChangedRunner(listener));
  }

  public void addMapScaleChangedListener(MapScaleChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mMapScaleChangedRunners.add(new MapScaleChangedRunner(listener));
  }

  public void setSketchOverlay(GraphicsOverlay sketchGraphicsOverlay) {
    Preconditions.checkNotNull(sketchGraphicsOverlay, "sketchGraphicsOverlay");
    mCoreMapView.setSketchOverlay(sketchGraphicsOverlay.getInternal());
  }

  public void setViewInsets(double left, double top, double right, double bottom) {
    // The new insets become the cached value returned by getViewInsets as well as being pushed to
    // the native view.
    ViewInsets insets = new ViewInsets(left, right, top, bottom);
    mViewInsets = insets;
    mCoreMapView.setViewInsets(insets.getInternal());
  }

  public void setGrid(Grid grid) {
    // Null removes the grid from the native view and leaves getGrid returning null.
    mCoreMapView.setGrid((grid == null) ? null : grid.getInternal());
    mGrid = grid;
  }

  public void setViewLabelProperties(ViewLabelProperties viewLabelProperties) {
    Preconditions.checkNotNull(viewLabelProperties, "viewLabelProperties");
    mViewLabelProperties = viewLabelProperties;
    mCoreMapView.setViewLabelProperties(viewLabelProperties.getInternal());
  }
}
