// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;

public class SpatialReferenceRunnerImpl implements SpatialReferenceRunner {
  private final SpatialReferenceChangedListener listener;
  public SpatialReferenceRunnerImpl(SpatialReferenceChangedListener listener) { this.listener = listener; }
  public void onSpatialReferenceChanged(SpatialReferenceChangedEvent event) { listener.spatialReferenceChanged(event); }
  public SpatialReferenceChangedListener getListener() { return listener; }
}
