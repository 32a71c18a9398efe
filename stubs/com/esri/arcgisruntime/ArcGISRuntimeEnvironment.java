// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime;

public class ArcGISRuntimeEnvironment {
  private static License license;
  public static License getLicense() { return license; }
  public static String getUserAgent() { return "ArcGISRuntime-Android-StandIn"; }
  public static void initialize() {}
  /**
   * Ignores the key, unlike ArcGIS.
   */
  public static void setLicense(String key) { license = new License(); }
}
