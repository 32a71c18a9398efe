// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.security.Credential;

public interface RemoteResource {
  String getUri();
  Credential getCredential();
  void setCredential(Credential p0);
  RequestConfiguration getRequestConfiguration();
  void setRequestConfiguration(RequestConfiguration p0);
}
