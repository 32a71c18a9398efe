// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.network.request.multipart;

public class MultipartForm {
  public void addFilePart(String p0, String p1, String p2, byte[] p3) {}
}
