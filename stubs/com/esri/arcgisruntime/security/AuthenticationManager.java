// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

public class AuthenticationManager {
  public static class CredentialCache {
    public static class CredentialCacheChangedEvent {
    }
    public static class CredentialCacheChangedListener {
      public void credentialCacheChanged(AuthenticationManager.CredentialCache.CredentialCacheChangedEvent p0) {}
    }
  }
}
