// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d;

import java.nio.charset.Charset;

public class c_2 {
  public static final Charset c = Charset.forName("UTF-8");
}
