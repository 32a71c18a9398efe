// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.i.b;

import com.esri.arcgisruntime.internal.d.a.e_2;
import com.esri.arcgisruntime.internal.d.a.k;
import com.esri.arcgisruntime.internal.d.b.h_2;

public class d_2 implements h_2 {
  public k a(e_2 scope) { return null; }
  public void a() {}
  public void a(e_2 scope, k credentials) {}
}
