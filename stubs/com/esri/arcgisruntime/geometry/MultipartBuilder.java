// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class MultipartBuilder extends GeometryBuilder {
  public PartCollection getParts() { return null; }
  public void addPart() {}
  public void addPoint(Point p0) {}
  public Geometry toGeometry() { return null; }
  public boolean isSketchValid() { return false; }
  public SpatialReference getSpatialReference() { return null; }
  public void replaceGeometry(Geometry p0) {}
}
