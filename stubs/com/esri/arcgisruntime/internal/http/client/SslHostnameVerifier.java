// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.http.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SslHostnameVerifier implements HostnameVerifier {
  public boolean verify(String hostname, SSLSession session) { return false; }
}
