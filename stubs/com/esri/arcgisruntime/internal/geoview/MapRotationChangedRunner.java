// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;

public class MapRotationChangedRunner implements MapRotationRunner {
  private final MapRotationChangedListener listener;
  public MapRotationChangedRunner(MapRotationChangedListener listener) { this.listener = listener; }
  public void run(MapRotationChangedEvent event) { listener.mapRotationChanged(event); }
  public MapRotationChangedListener getListener() { return listener; }
}
