// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.credentials.Token;

public class UserCredential extends Credential implements TokenCredential {
  public String getUsername() { return null; }
  public String getPassword() { return null; }
  public Token getToken() { return null; }
  public void setToken(Token token) {}
}
