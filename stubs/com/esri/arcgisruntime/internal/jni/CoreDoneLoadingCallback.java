// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreDoneLoadingCallback {
  public void doneLoading(CoreError p0) {}
  public void onDoneLoading(CoreError p0) {}
}
