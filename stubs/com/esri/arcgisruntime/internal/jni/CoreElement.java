// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

/**
 * Every getter here returns null or 0 and destroy does nothing, whereas the runtime element wraps
 * and frees a native value.
 */
public class CoreElement {
  public long getHandle() { return 0; }
  public Object getSymbol() { return null; }
  public CoreArray getArray() { return null; }
  public Object getIdentifyLayerResult() { return null; }
  public Object getIdentifyGraphicsOverlayResult() { return null; }
  public Boolean getBoolean() { return null; }
  public Object getGeometry() { return null; }
  public Object getClosestFacilityParameters() { return null; }
  public Object getClosestFacilityResult() { return null; }
  public static CoreElement fromVector(CoreVector p0) { return null; }
  public void destroy() {}
  public Object getRouteResult() { return null; }
  public Object getRouteParameters() { return null; }
  public static CoreElement fromHandle(long p0) { return null; }
  public long getNativePointer() { return 0; }
}
