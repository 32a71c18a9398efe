// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.layers.Layer;
import java.util.EnumSet;

public class LayerViewStateChangedEvent {
  public LayerViewStateChangedEvent(GeoView p0, Layer p1, EnumSet<LayerViewStatus> p2, ArcGISRuntimeException p3) {}
}
