// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;

public class ViewpointRunnerImpl implements ViewpointRunner {
  private final ViewpointChangedListener listener;
  public ViewpointRunnerImpl(ViewpointChangedListener listener) { this.listener = listener; }
  public void onViewpointChanged(ViewpointChangedEvent event) { listener.viewpointChanged(event); }
  public ViewpointChangedListener getListener() { return listener; }
}
