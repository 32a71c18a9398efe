// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreLayerContent {
  public boolean canChangeVisibility() { return false; }
  public boolean canShowInLegend() { return false; }
  public CoreTask fetchLegendInfosAsync() { return null; }
  public String getName() { return null; }
  public CoreArrayObservable getSubLayerContents() { return null; }
  public boolean isVisible() { return false; }
  public boolean isVisibleAtScale(double p0) { return false; }
  public void setCanShowInLegend(boolean p0) {}
  public void setVisible(boolean p0) {}
}
