// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.symbology;
public class SimpleMarkerSymbol extends MarkerSymbol {
  public SimpleMarkerSymbol(SimpleMarkerSymbol.Style style, int color, float size) {}
  public enum Style {
    CIRCLE;
  }
}
