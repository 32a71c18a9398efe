// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.loadable;

public class LoadStatusChangedEvent {
  public LoadStatusChangedEvent(Loadable p0, LoadStatus p1) {}
}
