// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

/**
 * Load calls are no-ops with a null status, and each solve or parameter call returns a null task
 * rather than running one.
 */
public class CoreRouteTask implements CoreLoadable {
  public CoreRouteTask(String p0, CoreLocalizedResources p1) {}
  public CoreRouteTask(String p0, String p1, CoreLocalizedResources p2) {}
  public Object getRouteTaskInfo() { return null; }
  public CoreTask createDefaultParameters() { return null; }
  public void setResourceProvider(CoreResourceProvider p0) {}
  public Object getTransportationNetwork() { return null; }
  public CoreTask solveRoute(Object p0) { return null; }
  public CoreTask createDefaultParametersFromFeatureCollection(Object p0) { return null; }
  public CoreTask createDefaultParametersFromPortalItem(Object p0) { return null; }
  public static CoreTask solveRouteFromFeatureCollection(Object p0) { return null; }
  public static CoreTask solveRouteFromPortalItem(Object p0) { return null; }
}
