// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.io;

import java.util.Map;

/**
 * A class here; in the SDK JsonSerializable is an interface.
 */
public class JsonSerializable {
  public Map<String,Object> getUnsupportedJson() { return null; }
}
