// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b.b;

public class a_2 {
  public static a t() { return new a(); }
  public static a a(a_2 config) { return new a(); }
  public static class a {
    public a b(int timeout) { return this; }
    public a c(int timeout) { return this; }
    public a d(int timeout) { return this; }
    public a b(boolean enabled) { return this; }
    public a c(boolean enabled) { return this; }
    public a_2 a() { return new a_2(); }
  }
}
