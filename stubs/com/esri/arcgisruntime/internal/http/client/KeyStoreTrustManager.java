// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.http.client;

import com.esri.arcgisruntime.security.SelfSignedCertificateListener;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import javax.net.ssl.X509TrustManager;

public class KeyStoreTrustManager implements X509TrustManager {
  public KeyStoreTrustManager(KeyStore trustStore) {}
  public void checkClientTrusted(X509Certificate[] chain, String authType) {}
  public void checkServerTrusted(X509Certificate[] chain, String authType) {}
  public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
  public static SelfSignedCertificateListener getListener() { return null; }
  public static void setListener(SelfSignedCertificateListener listener) {}
  public static boolean isAllowed() { return false; }
  public static void setAllowed(boolean allowed) {}
  public static void reset() {}
}
