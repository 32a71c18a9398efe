// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

public class Credential {
  /**
   * These give null here, unlike ArcGIS Runtime.
   */
  public String toJson() { return null; }
  public static Credential fromJson(String json) { return null; }
  public Credential copy() { return null; }
  protected void notifyCredentialChanged() {}
  public void addCredentialChangedListener(CredentialChangedListener listener) {}
  public void removeCredentialChangedListener(CredentialChangedListener listener) {}
  public static class CredentialChangedEvent {}
  public interface CredentialChangedListener {
    void credentialChanged(CredentialChangedEvent event);
  }
}
