// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;

public class LayerViewStateRunnerImpl implements LayerViewStateRunner {
  private final LayerViewStateChangedListener listener;
  public LayerViewStateRunnerImpl(LayerViewStateChangedListener listener) { this.listener = listener; }
  public void onLayerViewStateChanged(LayerViewStateChangedEvent event) { listener.layerViewStateChanged(event); }
  public LayerViewStateChangedListener getListener() { return listener; }
}
