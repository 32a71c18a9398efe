// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.g;

import java.nio.charset.Charset;

public class f_2 {
  public static f_2 a(String mimeType, Charset charset) { return new f_2(); }
}
