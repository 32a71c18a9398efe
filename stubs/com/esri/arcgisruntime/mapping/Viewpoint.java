// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;

public class Viewpoint {
  private final Point center;
  private final double scale;
  public Viewpoint(Point center, double scale) { this.center = center; this.scale = scale; }
  public Geometry getTargetGeometry() { return center; }
  public double getTargetScale() { return scale; }
  public Object getInternal() { return null; }
  public static Viewpoint createFromInternal(Object internal) { return null; }
  /**
   * Only center-and-scale here; the SDK also has BOUNDING_GEOMETRY.
   */
  public enum Type { CENTER_AND_SCALE }
}
