// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.d;

public class e_2<I> {
  public static <I> e_2<I> a() { return new e_2<>(); }
  public e_2<I> a(String id, I item) { return this; }
  public d_2<I> b() { return new d_2<>(); }
}
