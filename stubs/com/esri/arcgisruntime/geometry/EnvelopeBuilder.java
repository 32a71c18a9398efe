// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class EnvelopeBuilder extends GeometryBuilder {
  public EnvelopeBuilder(SpatialReference p0) {}
}
