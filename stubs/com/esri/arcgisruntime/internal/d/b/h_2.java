// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b;

import com.esri.arcgisruntime.internal.d.a.e_2;
import com.esri.arcgisruntime.internal.d.a.k;

public interface h_2 {
  k a(e_2 scope);
  void a();
  void a(e_2 scope, k credentials);
}
