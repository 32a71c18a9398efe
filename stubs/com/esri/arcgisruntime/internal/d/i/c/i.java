// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.i.c;

import com.esri.arcgisruntime.internal.d.n_2;

public class i implements j {
  public i(n_2 proxy) {}
}
