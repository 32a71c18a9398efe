// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.e.c;

import com.esri.arcgisruntime.internal.d.e.b.a_2;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public class f_2 implements a_2 {
  public f_2(SSLContext sslContext, HostnameVerifier hostnameVerifier) {}
}
