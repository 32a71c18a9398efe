// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping;

public class TimeExtent {
  public Object getInternal() { return null; }
  public static TimeExtent createFromInternal(Object p0) { return null; }
}
