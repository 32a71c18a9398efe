// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;

public interface LayerViewStateRunner {
  void onLayerViewStateChanged(LayerViewStateChangedEvent event);
  LayerViewStateChangedListener getListener();
}
