// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

public class Camera {
  public Object getInternal() { return null; }
  public static Camera createFromInternal(Object p0) { return null; }
}
