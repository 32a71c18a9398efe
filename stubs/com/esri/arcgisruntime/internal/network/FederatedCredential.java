// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network;

import com.esri.arcgisruntime.security.Credential;

public class FederatedCredential extends Credential {
  public Credential getCredential() { return null; }
  public String getUrl() { return null; }
}
