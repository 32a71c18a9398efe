// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

public class SketchSelection {
  public SketchSelection(SketchVertex p0, Graphic p1) {}
  public SketchSelection(Graphic p0) {}
  public boolean isEmpty() { return false; }
  public int getPartIndex() { return 0; }
  public int getPointIndex() { return 0; }
  public Point getPoint() { return null; }
  public SketchVertex getVertex() { return null; }
}
