// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.credentials.Token;

public interface TokenCredential {
  Token getToken();
  void setToken(Token token);
}
