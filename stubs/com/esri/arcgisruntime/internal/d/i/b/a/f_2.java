// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.i.b.a;

public class f_2 {
  public static a o() { return new a(); }
  public static class a {
    public a a(boolean enabled) { return this; }
    public f_2 a() { return new f_2(); }
  }
}
