// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreClosestFacilityTask implements CoreLoadable {
  public CoreClosestFacilityTask(String p0, CoreLocalizedResources p1) {}
  public CoreClosestFacilityTask(String p0, String p1, CoreLocalizedResources p2) {}
  public CoreTask createDefaultParameters() { return null; }
  public Object getTransportationNetworkDataset() { return null; }
  public void setResourceProvider(CoreResourceProvider p0) {}
  public Object getClosestFacilityTaskInfo() { return null; }
  public CoreTask solveClosestFacility(Object p0) { return null; }
}
