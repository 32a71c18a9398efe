// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.tasks.networkanalysis;

public class ClosestFacilityParameters {
  public Object getInternal() { return null; }
  public static ClosestFacilityParameters createFromInternal(Object p0) { return null; }
}
