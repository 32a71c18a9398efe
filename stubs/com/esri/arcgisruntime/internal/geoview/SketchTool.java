// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
// Press/drag/release base of the point, multipoint and vertex sketch tools, on top of the repo's SketchTool2.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import java.util.ArrayList;
import java.util.List;

public abstract class SketchTool extends SketchTool2 {
  protected final SketchEditorImpl editor;
  protected final MapViewDelegate mapViewDelegate;
  protected final List<Graphic> graphics = new ArrayList<>();
  protected GeometryBuilder builder;
  protected SketchVertex selection;
  protected SketchVertex selectedVertex;
  public SketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editor) {
    super(mapViewDelegate, editor);
    this.editor = editor;
    this.mapViewDelegate = mapViewDelegate;
    builder = geometryBuilder;
  }
  protected void addPoint(double screenX, double screenY) {}
  protected void commitPoint(double screenX, double screenY) {}
  protected boolean movePoint(double screenX, double screenY) { return false; }
  protected void startDrag(double screenX, double screenY) {}
  protected boolean onDrag(double screenX, double screenY) { return false; }
  protected void endDrag(double screenX, double screenY) {}
  protected void onPress(double screenX, double screenY) {}
  protected void onRelease(double screenX, double screenY) {}
  protected void clearState() {}
  protected void redrawGraphics() {}
  protected void rebuildGraphics() {}
  protected Graphic getSketchTool() { return sketchGraphic; }
  protected Graphic getSketchGraphic() { return sketchGraphic; }
  protected Graphic createVertexGraphic(Point point, int partIndex, int pointIndex, int vertexIndex) { return null; }
  public Graphic createVertexGraphic(SketchVertex sketchVertex) { return null; }
  protected void updateGraphics() {}
  public boolean applySelection(SketchSelection sketchSelection) { return false; }
  public ListenableFuture<HitResult> onPointerDown(double x, double y, InputType inputType) { return null; }
  public boolean onPointerDrag(double x, double y, InputType inputType) { return false; }
  public boolean onPointerUp(double x, double y, InputType inputType) { return false; }
  public boolean onPointerMove(double x, double y, InputType inputType) { return false; }
  public boolean onPointerHover(double x, double y, InputType inputType) { return false; }
}
