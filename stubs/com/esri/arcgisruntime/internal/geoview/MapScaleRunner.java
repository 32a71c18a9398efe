// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;

public interface MapScaleRunner {
  void run(MapScaleChangedEvent event);
  MapScaleChangedListener getListener();
}
