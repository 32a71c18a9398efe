// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network.request;

import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

/**
 * Helpers echo their input or return null or false, the two clearing methods do nothing, and toUri
 * throws on malformed text through URI.create.
 */
public class AuthUtils {
  public static URI toUri(String url) { return URI.create(url); }
  public static String toHttps(String url) { return url; }
  public static String toHttp(String url) { return url; }
  public static String toNtlmUsername(String username) { return username; }
  public static String getHostKey(URL url) { return url.getHost(); }
  public static void removeHostEntry(String hostKey) {}
  public static void clearAuthType(AuthenticationType type) {}
  public static String getReferer(Credential credential, RequestConfiguration requestConfiguration) { return null; }
  public static boolean isInvalidToken(IOException e) { return false; }
}
