// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class GeometryBuilder {
  public SpatialReference getSpatialReference() { return null; }
  public void replaceGeometry(Geometry p0) {}
  public Geometry toGeometry() { return null; }
  public boolean isSketchValid() { return false; }
  public boolean isEmpty() { return false; }
}
