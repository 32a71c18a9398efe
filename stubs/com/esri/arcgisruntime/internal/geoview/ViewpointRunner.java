// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;

public interface ViewpointRunner {
  void onViewpointChanged(ViewpointChangedEvent event);
  ViewpointChangedListener getListener();
}
