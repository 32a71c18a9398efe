// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.symbology.Symbol;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps geometry, symbol and attributes, but unlike ArcGIS Runtime, setZIndex and setSelected here
 * store nothing.
 */
public class Graphic {
  private final Map<String, Object> attributes = new HashMap<>();
  private Geometry geometry;
  private Symbol symbol;
  public Graphic() {}
  public Graphic(Geometry geometry, Symbol symbol) { this.geometry = geometry; this.symbol = symbol; }
  public Geometry getGeometry() { return geometry; }
  public void setGeometry(Geometry geometry) { this.geometry = geometry; }
  public Symbol getSymbol() { return symbol; }
  public void setSymbol(Symbol symbol) { this.symbol = symbol; }
  public void setZIndex(int zIndex) {}
  public void setSelected(boolean selected) {}
  public Map<String, Object> getAttributes() { return attributes; }
}
