// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;

public class Item {
  public void setExtent(Envelope p0) {}
}
