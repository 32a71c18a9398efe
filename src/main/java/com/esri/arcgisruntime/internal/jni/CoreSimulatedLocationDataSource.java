/*
 * Java-side wrapper over a native simulated location source. The constructor creates the native
 * object, and every getter or setter passes the stored handle, through getHandle(), to a matching
 * static native function. Locations can be given as a CoreVector, built from a Polyline2 route, or
 * built from a route plus CoreSimulationParameters. The current location index and the iteration
 * rate are read and written through the same handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimulatedLocationDataSource extends CoreLocationDataSource {

  public CoreSimulatedLocationDataSource() {
    // Stores the new native object's handle in the inherited field, which getHandle() then returns
    // to every method below.
    handle = nativeCreate();
  }

  private static native long nativeCreate();

  public void setCurrentLocationIndex(int currentLocationIndex) {
    nativeSetCurrentLocationIndex(getHandle(), currentLocationIndex);
  }

  private static native void nativeSetCurrentLocationIndex(long obj, int currentLocationIndex);

  public void setIterationRate(double iterationRate) {
    nativeSetIterationRate(getHandle(), iterationRate);
  }

  private static native void nativeSetIterationRate(long obj, double iterationRate);

  public int getCurrentLocationIndex() {
    return nativeGetCurrentLocationIndex(getHandle());
  }

  private static native int nativeGetCurrentLocationIndex(long obj);

  public double getIterationRate() {
    return nativeGetIterationRate(getHandle());
  }

  private static native double nativeGetIterationRate(long obj);

  public CoreVector getLocations() {
    return CoreVector.fromHandle(nativeGetLocations(getHandle()));
  }

  private static native long nativeGetLocations(long obj);

  public void setLocations(CoreVector locations) {
    // A null vector is sent as handle 0, the value these wrappers pass for an absent native
    // object.
    nativeSetLocations(getHandle(), locations != null ? locations.getHandle() : 0);
  }

  private static native void nativeSetLocations(long obj, long locations);

  public void setLocationsWithPolyline(Polyline2 route) {
    nativeSetLocationsWithPolyline(getHandle(), route != null ? route.getHandle() : 0);
  }

  private static native void nativeSetLocationsWithPolyline(long obj, long route);

  public void setLocationsWithPolylineAndParameters(Polyline2 route, CoreSimulationParameters parameters) {
    nativeSetLocationsWithPolylineAndParameters(getHandle(), route != null ? route.getHandle() : 0, parameters != null ? parameters.getHandle() : 0);
  }

  private static native void nativeSetLocationsWithPolylineAndParameters(long obj, long route, long parameters);

}
