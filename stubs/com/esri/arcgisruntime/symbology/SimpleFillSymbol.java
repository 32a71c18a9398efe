// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.symbology;
public class SimpleFillSymbol extends FillSymbol {
  public SimpleFillSymbol(SimpleFillSymbol.Style style, int color, SimpleLineSymbol outline) {}
  public enum Style {
    SOLID;
  }
}
