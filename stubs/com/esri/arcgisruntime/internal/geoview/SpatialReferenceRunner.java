// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;

public interface SpatialReferenceRunner {
  void onSpatialReferenceChanged(SpatialReferenceChangedEvent event);
  SpatialReferenceChangedListener getListener();
}
