// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.portal;

public class PortalPrivilege {
  public PortalPrivilege(PortalPrivilege.Realm p0, PortalPrivilege.Role p1, PortalPrivilege.Type p2, String p3) {}
  public Object getRealm() { return null; }
  public boolean getRole() { return false; }
  public Object getType() { return null; }
  public static enum Realm {
    UNKNOWN;
  }
  public static enum Role {
    UNKNOWN;
  }
  public static enum Type {
    UNKNOWN;
  }
}
