/*
 * Interactive vertex editing for multipart polyline and polygon sketches, drawing its handles as
 * graphics in a shared overlay. A press adds a vertex: at part 0 for an empty sketch, otherwise at
 * the end of the last part. Dragging a selected vertex or midpoint shows a feedback line through
 * the pointer, and release records a move or an insertion. Dragging a selected part translates a
 * working copy, and release applies the whole offset to the real builder. Every committed edit is
 * wrapped in a SketchCommand passed to the editor, and rebuildGraphics redraws all handles from
 * the builder. The drag state startDrag sets up is used by onDrag and onRelease and is reset by
 * clearState.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.mapping.view.Graphic;

public abstract class VertexSketchTool extends SketchTool {

  /**
   * Last screen position seen during a drag; onDrag uses it to drop repeated events that did not
   * move.
   */
  private double mMoveLastScreenX;
  private double mMoveLastScreenY;

  /**
   * Working copy used to preview a part move, so the real builder stays unchanged until release.
   */
  private MultipartBuilder mMoveMultipartBuilder;
  /**
   * The start point gives the total offset applied on release, and the last point gives each drag
   * step's increment.
   */
  private Point mMovePartStartPoint;
  private Point mMovePartLastPoint;

  /**
   * Feedback graphic added to the overlay by startDrag; updateFeedbackLine sets its line and
   * commitPartMove removes it.
   */
  private Graphic mMovingVertexGraphic;

  private PolylineBuilder mFeedbackLineBuilder;

  public VertexSketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editorImpl) {
    super(mapViewDelegate, editorImpl);
  }

  private Graphic createMidpointGraphic(Point startPoint, Point endPoint, int partIndex, int pointIndex) {
    // The midpoint is the plain average of the coordinates, e.g. (0,0) and (4,2) give (2,1), in
    // the builder's spatial reference.
    Point midpoint = new Point((startPoint.getX() + endPoint.getX()) / 2,
        (startPoint.getY() + endPoint.getY()) / 2,
        geometryBuilder.getSpatialReference());

    Graphic midpointGraphic = new Graphic(midpoint, editorImpl.getSketchStyleSymbolAdapter().getMidVertexSymbol());
    // Z-index 200 draws midpoints above part lines (100) and below the drag feedback graphic
    // (500).
    midpointGraphic.setZIndex(200);
    midpointGraphic.getAttributes().put("PART_INDEX", partIndex);
    // POINT_INDEX of -1 marks a midpoint. INSERTION_INDEX holds the index of the segment's first
    // vertex.
    midpointGraphic.getAttributes().put("POINT_INDEX", -1);
    midpointGraphic.getAttributes().put("INSERTION_INDEX", pointIndex);

    graphicsOverlay.getGraphics().add(midpointGraphic);
    return midpointGraphic;
  }

  private void insertVertex(Point mapPoint) {
    // For a midpoint the new vertex goes right after the segment's first vertex: the midpoint
    // between vertices 2 and 3 has insertion index 2, so the vertex lands at index 3. A real
    // vertex is instead moved in place, with its old point kept in the command.
    if (selectedVertex.isMidVertex()) {
      editorImpl.addCommand(new SketchCommand.AddVertexCommand(this, selectedVertex.getPartIndex(),
          selectedVertex.getInsertionIndex() + 1, mapPoint));
    } else {
      editorImpl.addCommand(new SketchCommand.MoveVertexCommand(this,
          selectedVertex.getPartIndex(), selectedVertex.getPointIndex(), selectedVertex.getPoint(),
          selectedVertex.getPointIndex(), mapPoint));
    }

    // Empties the feedback line once the edit has been handed to the editor.
    if (mFeedbackLineBuilder != null) {
      mFeedbackLineBuilder.getParts().clear();
    }
  }

  /**
   * Returns null for any part or point index out of range instead of throwing.
   */
  private Point getVertex(int partIndex, int pointIndex) {
    final MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    if (partIndex >= 0 && partIndex < multipartBuilder.getParts().size()) {
      final Part part = multipartBuilder.getParts().get(partIndex);
      if (pointIndex >= 0 && pointIndex < part.getPointCount()) {
        return part.getPoint(pointIndex);
      }
    }

    return null;
  }

  /**
   * Draws a polyline from the vertex before the edited spot, through the pointer, to the vertex
   * after it. Parts with one point draw nothing. The result is always true, and the moving graphic
   * must already exist from startDrag.
   */
  private boolean updateFeedbackLine(double screenX, double screenY) {
    final Point hitPoint = toPoint(screenX, screenY);
    final MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    final int partIndex = selectedVertex.getPartIndex();
    final int pointIndex = selectedVertex.getPointIndex();
    final int insertionIndex = selectedVertex.getInsertionIndex();
    final Part part = multipartBuilder.getParts().get(partIndex);
    if (part.getPointCount() > 1) {
      mFeedbackLineBuilder = new PolylineBuilder(mapViewDelegate.getSpatialReference());

      Point afterPoint;
      if (!selectedVertex.isMidVertex()) {
        Point beforePoint = getPreviousVertex(partIndex, pointIndex);
        if (beforePoint != null) {
          mFeedbackLineBuilder.addPoint(beforePoint);
        } else if (getGeometryType() == GeometryType.POLYGON && pointIndex == 0) {
          afterPoint = getVertex(partIndex, part.getPointCount() - 1);
          mFeedbackLineBuilder.addPoint(afterPoint);
        }
        mFeedbackLineBuilder.addPoint(hitPoint);

        afterPoint = getNextVertex(partIndex, pointIndex);
        if (afterPoint != null) {
          mFeedbackLineBuilder.addPoint(afterPoint);
        } else if (getGeometryType() == GeometryType.POLYGON && pointIndex == part.getPointCount() - 1) {
          afterPoint = getVertex(partIndex, 0);
          mFeedbackLineBuilder.addPoint(afterPoint);
        }
      } else {
        // This is the midpoint of a polygon's closing segment, which rebuildGraphics gives
        // insertion index pointCount-1. For a 4-vertex ring with insertion index 3, the line runs
        // from vertex 0 through the pointer to vertex 3.
        if (insertionIndex == part.getPointCount() - 1) {
          Point beforePoint = getVertex(partIndex, 0);
          if (beforePoint != null) {
            mFeedbackLineBuilder.addPoint(beforePoint);
          }
          mFeedbackLineBuilder.addPoint(hitPoint);
          afterPoint = getVertex(partIndex, insertionIndex);
          if (afterPoint != null) {
            mFeedbackLineBuilder.addPoint(afterPoint);
          }
        } else {
          Point beforePoint = getVertex(partIndex, insertionIndex);
          if (beforePoint != null) {
            mFeedbackLineBuilder.addPoint(beforePoint);
          }
          mFeedbackLineBuilder.addPoint(hitPoint);
          afterPoint = getVertex(partIndex, insertionIndex + 1);
          if (afterPoint != null) {
            mFeedbackLineBuilder.addPoint(afterPoint);
          }
        }
      }

      mMovingVertexGraphic.setGeometry(mFeedbackLineBuilder.toGeometry());
    }
    return true;
  }

  /**
   * Moves the part by the step since the last drag event: last (10,10) and pointer (13,8) shift
   * every point by (3,-2). The moved points are built without a spatial reference.
   */
  private boolean movePart(double screenX, double screenY) {
    final Point hitPoint = toPoint(screenX, screenY);
    final double deltaX = hitPoint.getX() - mMovePartLastPoint.getX();
    final double deltaY = hitPoint.getY() - mMovePartLastPoint.getY();

    final Part newPart = mMoveMultipartBuilder.getParts().get(selectedPartIndex);
    for (int pointIndex = 0; pointIndex < newPart.getPointCount(); pointIndex++) {
      newPart.setPoint(pointIndex, new Point(newPart.getPoint(pointIndex).getX() + deltaX,
          newPart.getPoint(pointIndex).getY() + deltaY));
    }

    // Only the preview copy is shown; the sketch builder itself is changed in commitPartMove.
    getSketchGraphic().setGeometry(mMoveMultipartBuilder.toGeometry());

    mMovePartLastPoint = hitPoint;
    return true;
  }

  @Override
  protected void startDrag(double x, double y) {
    final Point hitPoint = toPoint(x, y);

    final MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;

    // The graphic is reused across drags unless clearState has nulled it. Its symbol and z-index
    // are reset each time it is re-added.
    if (mMovingVertexGraphic == null) {
      mMovingVertexGraphic = new Graphic();
    }

    mMovingVertexGraphic.setZIndex(500);
    mMovingVertexGraphic.setSymbol(editorImpl.getSketchStyleSymbolAdapter().getFeedbackLineSymbol());
    graphicsOverlay.getGraphics().add(mMovingVertexGraphic);

    // Only a part selection needs the working copy and the start and last points used by movePart
    // and commitPartMove.
    if (selectedPartIndex >= 0) {
      mMovePartStartPoint = new Point(hitPoint.getX(), hitPoint.getY(), hitPoint.getSpatialReference());
      mMovePartLastPoint = new Point(hitPoint.getX(), hitPoint.getY(), hitPoint.getSpatialReference());

      if (mMoveMultipartBuilder == null) {
        mMoveMultipartBuilder = createMultipartBuilder();
      }

      // Loads the current sketch into the working copy so the preview starts from the real
      // geometry.
      mMoveMultipartBuilder.replaceGeometry(multipartBuilder.toGeometry());
      getSketchGraphic().setGeometry(mMoveMultipartBuilder.toGeometry());

      // Records the press position so a first onDrag at the same spot is ignored.
      mMoveLastScreenX = x;
      mMoveLastScreenY = y;
    }
  }

  @Override
  protected void clearState() {
    super.clearState();
    mMoveMultipartBuilder = null;
    mMovingVertexGraphic = null;
    mMovePartStartPoint = null;
    mMovePartLastPoint = null;
  }

  @Override
  protected void onRelease(double screenX, double screenY) {
    Point hitPoint = toPoint(screenX, screenY);

    // Vertex editing takes precedence; a part move is committed only when no vertex is selected in
    // vertex edit mode.
    if (selectedVertex != null && isVertexEditMode()) {
      insertVertex(hitPoint);
    } else if (selectedPartIndex >= 0 && isPartSelectionAllowed()) {
      commitPartMove(hitPoint);
    }
  }

  @Override
  protected void rebuildGraphics() {
    // Everything is rebuilt from the builder: the overlay and all four graphic lists are emptied
    // first.
    graphicsOverlay.getGraphics().clear();
    final MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    vertexGraphics.clear();
    midpointGraphics.clear();
    partGraphics.clear();
    polygonFillGraphics.clear();

    // The fill is drawn only for a polygon that the builder reports as valid.
    if (sketchGraphic != null && getGeometryType() == GeometryType.POLYGON && multipartBuilder.isSketchValid()) {
      sketchGraphic.setSymbol(editorImpl.getSketchStyleSymbolAdapter().getFillSymbol());
      sketchGraphic.setGeometry(multipartBuilder.toGeometry());
      graphicsOverlay.getGraphics().add(sketchGraphic);
    }

    // Runs across all parts to give every vertex a global index; with parts of 3 and 2 vertices,
    // the second part's vertices get 3 and 4.
    int pointIndex = 0;
    for (int partIndex = 0; partIndex < multipartBuilder.getParts().size(); partIndex++) {
      Part part = multipartBuilder.getParts().get(partIndex);

      Point prevPoint = null;
      for (int l = 0; l < part.getPointCount(); l++) {
        Point pt = part.getPoint(l);
        if (prevPoint != null) {
          // The midpoint between vertices l-1 and l carries insertion index l-1, matching
          // insertVertex's +1.
          midpointGraphics.add(createMidpointGraphic(prevPoint, pt, partIndex, l - 1));
        }
        vertexGraphics.add(createVertexGraphic(pt, partIndex, l, pointIndex++));
        prevPoint = pt;
      }

      // A part needs at least two points to draw a line.
      if (part.getPointCount() > 1) {
        final Graphic partGraphic = new Graphic();
        partGraphic.setSymbol(editorImpl.getSketchStyleSymbolAdapter().getLineSymbol());

        final PolylineBuilder partBuilder = new PolylineBuilder(multipartBuilder.getSpatialReference());
        partBuilder.addPart(part);

        partGraphic.setGeometry(partBuilder.toGeometry());
        partGraphic.setZIndex(100);

        partGraphic.getAttributes().put("PART_INDEX", partIndex);
        graphicsOverlay.getGraphics().add(partGraphic);
        partGraphics.add(partGraphic);
      }
      // Valid polygon parts with more than two points also get a closing segment from end to
      // start, with its own midpoint at insertion index pointCount-1.
      if (getGeometryType() == GeometryType.POLYGON && part.getPointCount() > 2 && multipartBuilder.isSketchValid()) {
        Point startPoint = part.getStartPoint();
        Point endPoint = part.getEndPoint();

        // Compares references, so the closing midpoint is skipped only when the start and end are
        // the same Point object.
        if (startPoint != null && startPoint != endPoint) {
          midpointGraphics.add(createMidpointGraphic(startPoint, endPoint, partIndex, part.getPointCount() - 1));
        }

        PolylineBuilder feedbackLineBuilder = new PolylineBuilder(multipartBuilder.getSpatialReference());
        Graphic feedbackGraphic = createGraphic();
        feedbackGraphic.getAttributes().put("PART_INDEX", partIndex);
        feedbackLineBuilder.addPart();
        feedbackLineBuilder.getParts().get(0).addPoint(startPoint);
        feedbackLineBuilder.getParts().get(0).addPoint(endPoint);
        feedbackGraphic.setGeometry(feedbackLineBuilder.toGeometry());
        graphicsOverlay.getGraphics().add(feedbackGraphic);
        polygonFillGraphics.add(feedbackGraphic);
      }
    }
  }

  @Override
  protected boolean onDrag(double screenX, double screenY) {
    // A repeated position returns false without doing anything. Every other path returns true.
    if (screenX == mMoveLastScreenX && screenY == mMoveLastScreenY) {
      return false;
    }
    mMoveLastScreenX = screenX;
    mMoveLastScreenY = screenY;

    // A vertex in vertex edit mode is checked first, then a selected part; anything else is
    // ignored but still reports true.
    if (selectedVertex != null && isVertexEditMode()) {
      return updateFeedbackLine(screenX, screenY);
    }
    if (selectedPartIndex >= 0 && isPartSelectionAllowed()) {
      return movePart(screenX, screenY);
    }

    return true;
  }

  /**
   * Applies the total offset from the drag start in one step: start (5,5) and release (8,9)
   * translate the part by (3,4). The old and new geometry are recorded together as one replace
   * command.
   */
  private void commitPartMove(Point hitPoint) {
    Geometry oldGeometry = geometryBuilder.toGeometry();

    final double deltaX = hitPoint.getX() - mMovePartStartPoint.getX();
    final double deltaY = hitPoint.getY() - mMovePartStartPoint.getY();

    translatePart(selectedPartIndex, deltaX, deltaY);

    // Removes the drag feedback graphic and clears its geometry once the move is committed.
    graphicsOverlay.getGraphics().remove(mMovingVertexGraphic);
    mMovingVertexGraphic.setGeometry(null);

    if (mMoveMultipartBuilder != null) {
      mMoveMultipartBuilder.getParts().clear();
    }

    Geometry newGeometry = geometryBuilder.toGeometry();
    editorImpl.addCommand(new SketchCommand.GeometryReplaceCommand(this, oldGeometry, newGeometry));
  }

  private Point getNextVertex(int partIndex, int pointIndex) {
    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    if (partIndex >= 0 && partIndex < multipartBuilder.getParts().size()) {
      Part part = multipartBuilder.getParts().get(partIndex);

      // The last vertex has no next neighbour, and for the same reason getPreviousVertex returns
      // null for vertex 0.
      if (pointIndex >= 0 && pointIndex < part.getPointCount() - 1) {
        return part.getPoint(pointIndex + 1);
      }
    }
    return null;
  }

  private Point getPreviousVertex(int partIndex, int pointIndex) {
    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    if (partIndex >= 0 && partIndex < multipartBuilder.getParts().size()) {
      Part part = multipartBuilder.getParts().get(partIndex);

      if (pointIndex - 1 >= 0 && pointIndex < part.getPointCount()) {
        return part.getPoint(pointIndex - 1);
      }
    }
    return null;
  }

  @Override
  protected void onPress(double x, double y) {
    Point rubberbandPoint = toPoint(x, y);

    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;

    // With a vertex selected the press goes to addVertex. Otherwise the point becomes the first
    // vertex of part 0 or is appended after the last point of the last part.
    if (selectedVertex != null) {
      addVertex(rubberbandPoint);

    } else if (isGeometryEmpty()) {
      editorImpl.addCommand(new SketchCommand.AddVertexCommand(this, 0, 0, rubberbandPoint));
    } else {
      int lastPart = multipartBuilder.getParts().size() - 1;
      editorImpl.addCommand(new SketchCommand.AddVertexCommand(this, lastPart,
          multipartBuilder.getParts().get(lastPart).getPointCount(), rubberbandPoint));
    }
  }

  public static final class PolygonVertexSketchTool extends VertexSketchTool {

    public PolygonVertexSketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editorImpl) {
      super(mapViewDelegate, editorImpl);

      // Only the polygon tool creates its sketch graphic here, with the fill symbol at z-index 0,
      // below part lines and handles.
      sketchGraphic = new Graphic();
      sketchGraphic.setSymbol(editorImpl.getSketchStyleSymbolAdapter().getFillSymbol());
      sketchGraphic.setZIndex(0);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYGON;
    }
  }

  public static final class PolylineVertexSketchTool extends VertexSketchTool {

    public PolylineVertexSketchTool(MapViewDelegate mapViewDelegate, SketchEditorImpl editorImpl) {
      super(mapViewDelegate, editorImpl);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYLINE;
    }
  }

}
