// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
// The view keeps its map, viewpoint (centre + scale) and graphics overlays; screen <-> map conversions
// are linear around the view centre in Web Mercator at 96 dpi; nothing is drawn.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a centre and scale instead of drawing, and every viewpoint call completes at once, whereas
 * ArcGIS Runtime animates and resolves these futures later.
 */
public class MapView extends GeoView {
  private ArcGISMap map;
  private Point center;
  private double scale = Double.NaN;
  public MapView(Context context) { super(context); }
  public MapView(Context context, AttributeSet attrs) { super(context, attrs); }
  public ArcGISMap getMap() { return map; }
  public void setMap(ArcGISMap map) {
    this.map = map;
    if (center == null && map != null && map.getInitialViewpoint() != null) setViewpoint(map.getInitialViewpoint());
  }
  public void setAttributionTextVisible(boolean visible) {}
  public double getMapScale() { return scale; }
  public void setViewpoint(Viewpoint viewpoint) { center = (Point) viewpoint.getTargetGeometry(); scale = viewpoint.getTargetScale(); }
  /**
   * The type argument is ignored and a centre-and-scale viewpoint always comes back, unlike ArcGIS
   * Runtime, which also gives bounding-geometry viewpoints.
   */
  public Viewpoint getCurrentViewpoint(Viewpoint.Type type) { return center == null ? null : new Viewpoint(center, scale); }
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) { setViewpoint(viewpoint); return done(true); }
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) { this.center = center; return done(true); }
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) { this.scale = scale; return setViewpointCenterAsync(center); }
  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) { this.scale = scale; return done(true); }
  private double unitsPerPixel() { return scale * 0.0254 / 96; }
  private Point mercatorCenter() { return (Point) GeometryEngine.project(center, SpatialReferences.getWebMercator()); }
  public Point screenToLocation(android.graphics.Point screenPoint) {
    if (center == null) return null;
    Point c = mercatorCenter();
    return new Point(c.getX() + (screenPoint.x - getWidth() / 2.0) * unitsPerPixel(),
        c.getY() - (screenPoint.y - getHeight() / 2.0) * unitsPerPixel(), SpatialReferences.getWebMercator());
  }
  public android.graphics.Point locationToScreen(Point location) {
    if (center == null) return null;
    Point c = mercatorCenter(), p = (Point) GeometryEngine.project(location, SpatialReferences.getWebMercator());
    return new android.graphics.Point((int) Math.round(getWidth() / 2.0 + (p.getX() - c.getX()) / unitsPerPixel()),
        (int) Math.round(getHeight() / 2.0 - (p.getY() - c.getY()) / unitsPerPixel()));
  }
  // Hit test: point graphics whose screen position lies within tolerance pixels, topmost overlay first.
  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(android.graphics.Point screenPoint, int tolerance, boolean returnPopupsOnly, int maximumResults) {
    List<IdentifyGraphicsOverlayResult> results = new ArrayList<>();
    for (int i = getGraphicsOverlays().size() - 1; i >= 0; i--) {
      List<Graphic> hits = new ArrayList<>();
      for (Graphic g : getGraphicsOverlays().get(i).getGraphics()) {
        // Only Point geometries can be hit here, whereas ArcGIS Runtime also identifies lines and
        // polygons by their drawn symbols.
        android.graphics.Point s = g.getGeometry() instanceof Point ? locationToScreen((Point) g.getGeometry()) : null;
        if (s != null && hits.size() < maximumResults && Math.hypot(s.x - screenPoint.x, s.y - screenPoint.y) <= tolerance) hits.add(g);
      }
      if (!hits.isEmpty()) results.add(new IdentifyGraphicsOverlayResult(getGraphicsOverlays().get(i), hits));
    }
    return done(results);
  }
  private static <T> ListenableFuture<T> done(T value) {
    ListenableFutureTask<T> future = new ListenableFutureTask<>(() -> value);
    future.run();
    return future;
  }
}
