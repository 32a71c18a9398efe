// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

public class SpatialReference {
  private final int wkid;
  private SpatialReference(int wkid) { this.wkid = wkid; }
  public static SpatialReference create(int wkid) { return new SpatialReference(wkid); }
  public int getWkid() { return wkid; }
  public boolean equals(Object o) { return o instanceof SpatialReference && ((SpatialReference) o).wkid == wkid; }
  public int hashCode() { return wkid; }
}
