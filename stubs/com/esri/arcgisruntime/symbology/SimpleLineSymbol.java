// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.symbology;
public class SimpleLineSymbol extends LineSymbol {
  public SimpleLineSymbol(SimpleLineSymbol.Style style, int color, float size) {}
  public enum Style {
    SOLID;
  }
}
