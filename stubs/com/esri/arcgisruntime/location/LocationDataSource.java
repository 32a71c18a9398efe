// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;

public class LocationDataSource {
  public LocationDataSource(CoreLocationDataSource internal) {}
  protected void onStart() {}
  protected void onStop() {}
  protected void onStartCompleted(Throwable error) {}
  public static class Location {
    public Location(CoreLocation internal) {}
    public CoreLocation getInternal() { return null; }
  }
}
