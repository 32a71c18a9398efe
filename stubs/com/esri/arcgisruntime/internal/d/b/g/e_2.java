// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b.g;

import com.esri.arcgisruntime.internal.d.y;
import java.util.List;

public class e_2 {
  public static String a(List<y> parameters, String charset) { return null; }
}
