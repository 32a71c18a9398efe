// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.Polyline2;

public class Polyline extends Multipart {
  public Polyline(PointCollection points) { super(points); }
  public Polyline2 getInternal() { return null; }
  public GeometryType getGeometryType() { return GeometryType.POLYLINE; }
}
