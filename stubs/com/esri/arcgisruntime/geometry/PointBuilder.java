// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class PointBuilder extends GeometryBuilder {
  public PointBuilder(SpatialReference p0) {}
  public void setXY(double p0, double p1) {}
  public void replaceGeometry(Point p0) {}
  public boolean isEmpty() { return false; }
  public Point toGeometry() { return null; }
}
