// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;

public class SketchVertex {
  public int getPartIndex() { return 0; }
  public int getPointIndex() { return 0; }
  public int getInsertionIndex() { return 0; }
  /**
   * Factories give null here, unlike ArcGIS Runtime.
   */
  public static SketchVertex createMidVertex(int p0, int p1) { return null; }
  public static SketchVertex createVertex(int p0, int p1) { return null; }
  public int getVertexIndex() { return 0; }
  public void setDragging(boolean p0) {}
  public boolean isMidVertex() { return false; }
  public Point getPoint() { return null; }
}
