// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class PartCollection {
  public int size() { return 0; }
  public void remove(int p0) {}
  public void clear() {}
  public Part get(int p0) { return null; }
  public void set(int p0, Object p1) {}
}
