// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;

public class MapScaleChangedRunner implements MapScaleRunner {
  private final MapScaleChangedListener listener;
  public MapScaleChangedRunner(MapScaleChangedListener listener) { this.listener = listener; }
  public void run(MapScaleChangedEvent event) { listener.mapScaleChanged(event); }
  public MapScaleChangedListener getListener() { return listener; }
}
