// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Every getter returns null or 0 here, whereas ArcGIS Runtime's SketchStyle supplies default
 * symbols and a selection colour.
 */
public class SketchStyle {
  public int getSelectionColor() { return 0; }
  public Symbol getVertexSymbol() { return null; }
  public Symbol getMultilayerVertexSymbol() { return null; }
  public Symbol getMidVertexSymbol() { return null; }
  public Symbol getMultilayerMidVertexSymbol() { return null; }
  public Symbol getSelectedVertexSymbol() { return null; }
  public Symbol getMultilayerSelectedVertexSymbol() { return null; }
  public Symbol getSelectedMidVertexSymbol() { return null; }
  public Symbol getMultilayerSelectedMidVertexSymbol() { return null; }
  public Symbol getFeedbackVertexSymbol() { return null; }
  public Symbol getMultilayerFeedbackVertexSymbol() { return null; }
  public Symbol getLineSymbol() { return null; }
  public Symbol getMultilayerLineSymbol() { return null; }
  public Symbol getFeedbackLineSymbol() { return null; }
  public Symbol getMultilayerFeedbackLineSymbol() { return null; }
  public Symbol getFillSymbol() { return null; }
  public Symbol getMultilayerFillSymbol() { return null; }
  public Symbol getFeedbackFillSymbol() { return null; }
  public Symbol getMultilayerFeedbackFillSymbol() { return null; }
}
