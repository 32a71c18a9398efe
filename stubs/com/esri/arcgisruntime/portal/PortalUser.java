// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.io.JsonSerializable;
import java.util.List;
import java.util.Map;

public class PortalUser extends JsonSerializable {
  public void populateProperties(String p0, String p1, String p2, String p3, String p4, String p5, String p6, Access p7, Role p8, UnitSystem p9, List<PortalPrivilege> p10, List<String> p11, long p12, long p13, List<PortalGroup> p14, Map<String, Object> p15, Map<String, Object> p16) {}
  public enum Access { UNKNOWN }
  public enum Role { UNKNOWN }
}
