// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreLoadStatusChangedCallback {
  public void onLoadStatusChanged(CoreLoadStatus p0) {}
  public void loadStatusChanged(CoreLoadStatus p0) {}
}
