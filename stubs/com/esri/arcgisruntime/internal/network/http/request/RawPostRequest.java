// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network.http.request;

import com.esri.arcgisruntime.internal.network.request.BaseRequest;
import com.esri.arcgisruntime.io.RemoteResource;

public class RawPostRequest extends BaseRequest<byte[]> {
  public RawPostRequest(RemoteResource resource, String url, byte[] body, String contentType) { super(resource, url); }
}
