// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

public interface DrawStatusRunner {
  void onDrawStatusChanged(DrawStatusChangedEvent event);
  DrawStatusChangedListener getListener();
}
