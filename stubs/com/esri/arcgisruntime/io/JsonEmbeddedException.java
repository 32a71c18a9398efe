// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.io;

import java.io.IOException;

public class JsonEmbeddedException extends IOException {
  public byte[] getResponseData() { return null; }
}
