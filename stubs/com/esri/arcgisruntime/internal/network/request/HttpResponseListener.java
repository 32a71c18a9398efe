// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network.request;

import com.esri.arcgisruntime.internal.http.HttpResponse;

public class HttpResponseListener {
  public void onResponse(HttpResponse p0) {}
}
