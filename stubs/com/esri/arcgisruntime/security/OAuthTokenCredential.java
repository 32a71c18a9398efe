// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

import java.util.Calendar;

public class OAuthTokenCredential extends Credential {
  public Calendar getExpiration() { return null; }
  public void revokeToken() {}
  public boolean exchangeRefreshToken() { return false; }
  public String refreshToken() { return null; }
  public String getAccessToken() { return null; }
}
