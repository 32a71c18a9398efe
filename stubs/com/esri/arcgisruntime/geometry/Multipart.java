// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

public abstract class Multipart extends Geometry {
  protected final PointCollection points;
  protected Multipart(PointCollection points) { this.points = points; this.spatialReference = points.getSpatialReference(); }
}
