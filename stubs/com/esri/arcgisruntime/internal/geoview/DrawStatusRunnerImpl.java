// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

public class DrawStatusRunnerImpl implements DrawStatusRunner {
  private final DrawStatusChangedListener listener;
  public DrawStatusRunnerImpl(DrawStatusChangedListener listener) { this.listener = listener; }
  public void onDrawStatusChanged(DrawStatusChangedEvent event) { listener.drawStatusChanged(event); }
  public DrawStatusChangedListener getListener() { return listener; }
}
