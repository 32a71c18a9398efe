// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.tasks.networkanalysis;

public class ClosestFacilityTaskInfo {
  public static ClosestFacilityTaskInfo createFromInternal(Object p0) { return null; }
}
