// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network.request;

import com.esri.arcgisruntime.io.RemoteResource;
import java.io.InputStream;
import java.util.Map;

public class HttpRequest {
  public HttpRequest(RemoteResource p0, String p1, Map<String,String> p2, boolean p3, Object p4) {}
  public InputStream execute() { return null; }
}
