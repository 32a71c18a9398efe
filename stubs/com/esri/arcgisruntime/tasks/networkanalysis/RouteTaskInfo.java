// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.tasks.networkanalysis;

public class RouteTaskInfo {
  public static RouteTaskInfo createFromInternal(Object p0) { return null; }
}
