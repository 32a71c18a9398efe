// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

public class AuthenticationChallengeHandler {
  public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge p0) { return null; }
}
