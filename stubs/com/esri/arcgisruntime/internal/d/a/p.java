// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.a;

public class p implements k {
  public p(String user, String password) {}
  public Object a() { return null; }
  public String b() { return null; }
}
