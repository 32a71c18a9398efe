// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

/**
 * The constructor discards every argument, so getters return 0 or null rather than the values
 * passed in.
 */
public class CoreNMEALocation extends CoreLocation {
  public CoreNMEALocation(CoreDateTime timeStamp, CoreGeometry position, double speed, double course, double altitude, double magneticVariation, boolean isLast, double hdop, double pdop, double vdop, double dgpsAge, int referenceStationId, Object fixType, CoreVector satellites, Object accuracyType, double geoidSeparation) {}
  public Object getAccuracyType() { return null; }
  public double getDgpsAge() { return 0; }
  public Object getFixType() { return null; }
  public double getGeoidSeparation() { return 0; }
  public double getHdop() { return 0; }
  public double getPdop() { return 0; }
  public int getReferenceStationId() { return 0; }
  public CoreVector getSatellites() { return null; }
  public double getVdop() { return 0; }
  public static CoreNMEALocation createFromHandle(long p0) { return null; }
  public void release() {}
}
