// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Polygon extends Multipart {
  public Polygon(PointCollection points) { super(points); }
  public List<ImmutablePart> getParts() { return null; }
  public GeometryType getGeometryType() { return GeometryType.POLYGON; }
  public static Polygon createFromInternal(Object internal) { return null; }
}
