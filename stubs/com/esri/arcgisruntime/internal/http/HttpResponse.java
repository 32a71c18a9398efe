// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.http;

public class HttpResponse {
  public HttpContent getContent() { return null; }
  public HttpHeader[] getHeaders(String p0) { return null; }
}
