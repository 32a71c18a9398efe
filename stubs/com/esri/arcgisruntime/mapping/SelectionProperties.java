// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping;

public class SelectionProperties {
  public static SelectionProperties createFromInternal(Object p0) { return null; }
}
