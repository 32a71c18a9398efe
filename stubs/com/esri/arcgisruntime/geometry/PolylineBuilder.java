// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class PolylineBuilder extends MultipartBuilder {
  public PolylineBuilder(SpatialReference p0) {}
  public PolylineBuilder(Object p0) {}
  public Polyline toGeometry() { return null; }
  public void addPoint(Point p0) {}
  public void addPart() {}
  public void addPart(Part p0) {}
}
