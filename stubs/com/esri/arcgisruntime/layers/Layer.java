// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.loadable.LoadStatus;

public abstract class Layer {
  protected LoadStatus loadStatus = LoadStatus.NOT_LOADED;
  public LoadStatus getLoadStatus() { return loadStatus; }
  /**
   * Loads at once and never fails, unlike the SDK's asynchronous load.
   */
  public void loadAsync() { loadStatus = LoadStatus.LOADED; }
  public Object getInternal() { return null; }
}
