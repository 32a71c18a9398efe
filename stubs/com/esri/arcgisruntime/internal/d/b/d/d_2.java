// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b.d;

import com.esri.arcgisruntime.internal.d.k_2;

public class d_2 extends k {
  public void a(k_2 entity) {}
}
