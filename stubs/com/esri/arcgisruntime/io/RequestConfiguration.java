// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.io;

import java.util.HashMap;
import java.util.Map;

public class RequestConfiguration {
  private final Map<String, String> headers = new HashMap<>();
  public int getConnectionTimeout() { return 0; }
  public int getSocketTimeout() { return 0; }
  public Map<String, String> getHeaders() { return headers; }
}
