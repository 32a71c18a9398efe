// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.credentials.CertificateCredentialInternal;

public class CertificateCredential extends Credential {
  public String getAlias() { return null; }
  public CertificateCredentialInternal getInternal() { return null; }
}
