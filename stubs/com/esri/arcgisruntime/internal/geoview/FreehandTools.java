// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.geometry.GeometryType;

public class FreehandTools {
  public static class FreehandLineSketchTool extends SketchTool {
    public FreehandLineSketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editor) { super(mapViewDelegate, editor); }
    public GeometryType getGeometryType() { return GeometryType.POLYLINE; }
  }
  public static class FreehandPolygonSketchTool extends SketchTool {
    public FreehandPolygonSketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editor) { super(mapViewDelegate, editor); }
    public GeometryType getGeometryType() { return GeometryType.POLYGON; }
  }
}
