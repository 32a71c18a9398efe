// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.util.ListenableList;

public class GraphicsOverlay {
  private final ListenableList<Graphic> graphics = new ListenableListImpl<>();
  public ListenableList<Graphic> getGraphics() { return graphics; }
  /**
   * Setters below ignore their value, unlike ArcGIS Runtime.
   */
  public void setSelectionColor(int color) {}
  public void setVisible(boolean visible) {}
  public void setOpacity(float opacity) {}
  public Object getInternal() { return null; }
  public static GraphicsOverlay createFromInternal(Object internal) { return null; }
}
