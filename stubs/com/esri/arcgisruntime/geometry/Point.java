// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {
  private final double x, y;
  public Point(double x, double y) { this(x, y, null); }
  public Point(double x, double y, SpatialReference spatialReference) { this.x = x; this.y = y; this.spatialReference = spatialReference; }
  public double getX() { return x; }
  public double getY() { return y; }
  public GeometryType getGeometryType() { return GeometryType.POINT; }
  public static Point createFromInternal(Object internal) { return null; }
}
