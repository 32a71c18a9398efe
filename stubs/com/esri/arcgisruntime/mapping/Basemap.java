// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import java.util.ArrayList;
import java.util.List;

public class Basemap {
  private final List<Layer> baseLayers = new ArrayList<>();
  /**
   * Always null here; the SDK parses the JSON into a basemap.
   */
  public static Basemap fromJson(String json) { return null; }
  public List<Layer> getBaseLayers() { return baseLayers; }
  public enum Type { TOPOGRAPHIC }
}
