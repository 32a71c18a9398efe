// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.SpatialReference;

public class ArcGISScene {
  public Object getInternal() { return null; }
  public SpatialReference getSpatialReference() { return null; }
}
