/*
 * Sketch tool for a single point. A tap either places the point or moves the existing one, each
 * through an undoable editor command. A press in vertex edit mode with a selection records a move
 * and marks the vertex as dragging.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * A point sketch mode.
 */
public final class PointSketchTool extends SketchTool {

  public PointSketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editor) {
    super(mapViewDelegate, editor);
  }

  @Override
  protected void addPoint(double screenX, double screenY) {
    Point point = toPoint(screenX, screenY);
    PointBuilder pointBuilder = (PointBuilder) this.builder;
    // The first tap adds vertex 0 of part 0, and later taps move that same vertex.
    if(pointBuilder.isEmpty()) {
      editor.addCommand(new SketchCommands.AddVertexCommand(this, 0, 0, point));
    } else {
      // use replacement of point to update single point with new location
      Point oldPoint = pointBuilder.toGeometry();
      editor.addCommand(new SketchCommands.MoveVertexCommand(this, 0, 0, oldPoint, 0, point));
    }
  }

  @Override public GeometryType getGeometryType() {
    return GeometryType.POINT;
  }

  @Override
  protected void commitPoint(double screenX, double screenY) {
    if (isVertexEditMode()) {
      Point point = toPoint(screenX, screenY);
      // Only a selected vertex in vertex edit mode gets a move command and the dragging flag.
      if (selection != null) {
        Point oldPoint = ((PointBuilder) this.builder).toGeometry();
        editor.addCommand(new SketchCommands.MoveVertexCommand(this, selection.getPartIndex(), 0, oldPoint,
          selection.getVertexIndex(), point));
        selection.setDragging(true);
      }
    }
  }

  @Override
  protected boolean movePoint(double screenX, double screenY) {
    if (isVertexEditMode()) {
      Point point = toPoint(screenX, screenY);
      getSketchTool().setGeometry(point);
    }
    // Returns true whether or not vertex edit mode is on.
    return true;
  }

  @Override
  protected void endDrag(double screenX, double screenY) {
    if (selection != null) {
      selection.setDragging(false);
    }
  }

  @Override protected void redrawGraphics() {
    // Both graphic collections are cleared first, so no earlier vertex graphic remains in either.
    graphicsOverlay.getGraphics().clear();
    PointBuilder pointBuilder = (PointBuilder) builder;
    graphics.clear();
    Point point = pointBuilder.toGeometry();
    // Exactly one vertex graphic is added, at part 0, index 0 and vertex index 0, whatever the
    // builder holds.
    Graphic graphic = createVertexGraphic(point, 0, 0 , 0);
    graphics.add(graphic);
  }

}
