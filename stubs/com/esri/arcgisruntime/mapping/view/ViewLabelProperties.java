// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

public class ViewLabelProperties {
  public Object getInternal() { return null; }
  public static ViewLabelProperties createFromInternal(Object p0) { return null; }
}
