// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.portal;

public class PortalItem {
  public String getThumbnailFileName() { return null; }
  public static PortalItem fromJson(String p0, Portal p1) { return null; }
  public Object getInternal() { return null; }
  public static enum Access {
    UNKNOWN;
  }
  public static enum Type {
    ;
  }
}
