// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.i.c;

import com.esri.arcgisruntime.internal.d.d.d_2;
import com.esri.arcgisruntime.internal.d.e.b.a_2;

public class p {
  public p(d_2<a_2> registry) {}
  public void a(int maxTotal) {}
  public void b(int maxPerRoute) {}
}
