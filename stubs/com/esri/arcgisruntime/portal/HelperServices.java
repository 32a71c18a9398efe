// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.io.JsonSerializable;
import java.util.List;
import java.util.Map;

/**
 * The constructor discards every argument, unlike ArcGIS Runtime, whose getters return the
 * services passed in.
 */
public class HelperServices extends JsonSerializable {
  public HelperServices(SimpleHelperService p0, SimpleHelperService p1, SimpleHelperService p2, SimpleHelperService p3, SimpleHelperService p4, SimpleHelperService p5, SimpleHelperService p6, SimpleHelperService p7, SimpleHelperService p8, SimpleHelperService p9, SimpleHelperService p10, SimpleHelperService p11, SimpleHelperService p12, SimpleHelperService p13, SimpleHelperService p14, SimpleHelperService p15, SimpleHelperService p16, SimpleHelperService p17, SimpleHelperService p18, List<ElevationServiceInfo> p19, List<GeocodeServiceInfo> p20, Map<String, Object> p21, Map<String, Object> p22) {}
  public static class SimpleHelperService {}
}
