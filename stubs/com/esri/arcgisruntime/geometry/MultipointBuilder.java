// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class MultipointBuilder extends GeometryBuilder {
  public MultipointBuilder(SpatialReference p0) {}
  public PointCollection getPoints() { return null; }
}
