// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public interface Loadable {
  LoadStatus getLoadStatus();
  ArcGISRuntimeException getLoadError();
  void loadAsync();
  void retryLoadAsync();
  void cancelLoad();
  void addDoneLoadingListener(Runnable p0);
  boolean removeDoneLoadingListener(Runnable p0);
  void addLoadStatusChangedListener(LoadStatusChangedListener p0);
  boolean removeLoadStatusChangedListener(LoadStatusChangedListener p0);
}
