// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.io.JsonSerializable;
import java.util.List;
import java.util.Map;

public class PortalGroup extends JsonSerializable {
  public void populateProperties(String p0, String p1, String p2, String p3, String p4, String p5, String p6, SortField p7, SortOrder p8, List<String> p9, long p10, long p11, Access p12, boolean p13, boolean p14, Map<String, Object> p15, Map<String, Object> p16) {}
  public enum Access { UNKNOWN }
  public enum SortField { UNKNOWN }
  public enum SortOrder {}
}
