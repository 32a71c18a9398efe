/*
 * Sketch tool for multipoint geometry, with all vertices in part 0. Taps add vertices, through an
 * undoable editor command when nothing is selected. Drags in vertex edit mode move the selected
 * vertex, and each redraw rebuilds one vertex graphic per point of the builder.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * A multi-point sketch mode.
 */
public final class MultipointSketchTool extends SketchTool {

  public MultipointSketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editor) {
    super(mapViewDelegate, editor);
  }

  @Override
  protected void addPoint(double screenX, double screenY) {
    MultipointBuilder multipoint = (MultipointBuilder) this.builder;
    Point point = toPoint(screenX, screenY);
    // The new vertex goes after the last one: with three points already in the builder, addIndex
    // is 3.
    int addIndex = multipoint.getPoints().size();
    // With a vertex selected, the point goes through addVertex instead of an AddVertexCommand at
    // the end.
    if (selection != null) {
      addVertex(point);
    } else {
      editor.addCommand(new SketchCommands.AddVertexCommand(this, 0, addIndex, point));
    }
  }

  @Override public GeometryType getGeometryType() {
    return GeometryType.MULTIPOINT;
  }

  @Override
  protected void commitPoint(double screenX, double screenY) {
    // Outside vertex edit mode no move command runs, but the drag flag is still set below when a
    // vertex is selected.
    if (isVertexEditMode()) {
      Point point = toPoint(screenX, screenY);
      MultipointBuilder multipoint = (MultipointBuilder) this.builder;
      Point oldPoint = multipoint.getPoints().get(selection.getVertexIndex());
      editor.addCommand(new SketchCommands.MoveVertexCommand(this, selection.getPartIndex(), selection.getVertexIndex(),
        oldPoint, selection.getVertexIndex(), point));
    }
    // A null selection is skipped, as the edit-mode branch may not have run.
    if (selection != null) {
      selection.setDragging(true);
    }
  }

  @Override
  protected boolean movePoint(double screenX, double screenY) {
    // Outside vertex edit mode this returns false and leaves the sketch geometry alone.
    if (isVertexEditMode()) {
      Point point = toPoint(screenX, screenY);
      getSketchTool().setGeometry(point);
      return true;
    }
    return false;
  }

  @Override
  protected void endDrag(double screenX, double screenY) {
    if (selection != null) {
      selection.setDragging(false);
    }
  }

  @Override protected void redrawGraphics() {
    // Both the overlay's graphics and the local graphics list are cleared before rebuilding.
    graphicsOverlay.getGraphics().clear();
    MultipointBuilder multipointBuilder = (MultipointBuilder) builder;
    graphics.clear();
    int vertexIndex = 0;
    // vertexIndex advances with i, so both indices get the same value: point 2 gets part 0, index
    // 2 and vertex index 2.
    for (int i = 0, count = multipointBuilder.getPoints().size(); i < count; i++, vertexIndex++) {
      Point point = multipointBuilder.getPoints().get(i);
      Graphic graphic = createVertexGraphic(point, 0, i, vertexIndex);
      graphics.add(graphic);
    }
  }
}
