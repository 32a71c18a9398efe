// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.Basemap;
import java.util.List;
import java.util.Map;

/**
 * The constructor discards every argument, unlike ArcGIS Runtime, whose getters return the portal
 * settings passed in.
 */
public class PortalInfo extends JsonSerializable {
  public PortalInfo(Access p0, boolean p1, String p2, String p3, boolean p4, boolean p5, boolean p6, boolean p7, long p8, String p9, String p10, Basemap p11, Geometry p12, String p13, List<PortalGroup> p14, String p15, HelperServices p16, String p17, int p18, String p19, String p20, boolean p21, String p22, long p23, String p24, Portal.Mode p25, String p26, String p27, boolean p28, boolean p29, String p30, String p31, Basemap p32, boolean p33, String p34, Map<String, Object> p35, Map<String, Object> p36, String p37) {}
  public enum Access { UNKNOWN }
}
