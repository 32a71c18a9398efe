// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import java.util.List;

public interface LayerContent {
  ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync();
  List<LayerContent> getSubLayerContents();
  boolean canChangeVisibility();
  boolean canShowInLegend();
  String getName();
  boolean isVisible();
  boolean isVisibleAtScale(double p0);
  void setCanShowInLegend(boolean p0);
  void setVisible(boolean p0);
}
