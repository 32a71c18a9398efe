// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometry;

public abstract class Geometry {
  protected SpatialReference spatialReference;
  public SpatialReference getSpatialReference() { return spatialReference; }
  public CoreGeometry getInternal() { return null; }
  public Envelope getExtent() { return null; }
  /**
   * Null here; ArcGIS parses the JSON.
   */
  public static Geometry fromJson(String json) { return null; }
  public GeometryType getGeometryType() { return null; }
}
