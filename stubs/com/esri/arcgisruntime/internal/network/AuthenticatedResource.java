// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network;

import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * Keeps the URI, credential and request configuration as given; only the credential and
 * configuration can be replaced later.
 */
public class AuthenticatedResource implements RemoteResource {
  private final String uri;
  private Credential credential;
  private RequestConfiguration requestConfiguration;
  public AuthenticatedResource(String uri, Credential credential, RequestConfiguration requestConfiguration) { this.uri = uri; this.credential = credential; this.requestConfiguration = requestConfiguration; }
  public String getUri() { return uri; }
  public Credential getCredential() { return credential; }
  public void setCredential(Credential credential) { this.credential = credential; }
  public RequestConfiguration getRequestConfiguration() { return requestConfiguration; }
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) { this.requestConfiguration = requestConfiguration; }
}
