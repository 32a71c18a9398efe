// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.loadable;

public enum LoadStatus {
  NOT_LOADED, LOADING, LOADED, FAILED_TO_LOAD;
}
