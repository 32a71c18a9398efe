// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.g;

import com.esri.arcgisruntime.internal.d.k_2;

public class d_2 implements k_2 {
  public d_2(byte[] data, f_2 contentType) {}
}
