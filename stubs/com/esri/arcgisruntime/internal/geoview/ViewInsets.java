// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

public class ViewInsets {
  public ViewInsets(double p0, double p1, double p2, double p3) {}
  public Object getInternal() { return null; }
  public static ViewInsets createFromInternal(Object p0) { return null; }
}
