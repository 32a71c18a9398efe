// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b;

import com.esri.arcgisruntime.internal.d.b.d.k;
import com.esri.arcgisruntime.internal.d.b.f.a_2;
import com.esri.arcgisruntime.internal.d.s;
import java.io.IOException;

public interface i {
  s a(k request, a_2 context) throws IOException;
}
