// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b.d;

import java.net.URI;

public class f_2 extends k {
  public f_2(URI uri) {}
}
