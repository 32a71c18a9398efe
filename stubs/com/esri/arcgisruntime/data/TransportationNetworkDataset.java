// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.data;

public class TransportationNetworkDataset {
  public String getInternal() { return null; }
  public static TransportationNetworkDataset createFromInternal(Object p0) { return null; }
}
