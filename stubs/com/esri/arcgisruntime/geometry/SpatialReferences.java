// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

public class SpatialReferences {
  public static SpatialReference getWgs84() { return SpatialReference.create(4326); }
  public static SpatialReference getWebMercator() { return SpatialReference.create(3857); }
}
