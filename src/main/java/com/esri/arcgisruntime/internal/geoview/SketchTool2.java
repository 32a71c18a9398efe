/*
 * Provides the shared editing core for interactive sketch tools, which build one geometry through
 * a GeometryBuilder whose type comes from the subclass's getGeometryType and whose spatial
 * reference comes from the view. The public editing calls here (addVertex, moveSelectedVertex,
 * removeSelectedVertex, updateGeometry, finishSketch) do not change the builder themselves. They
 * push command objects to editorImpl via addCommand. Each command's execute and undo then call the
 * protected insertPoint, removePoint, replacePoint, setGeometry or resetSketch, followed by
 * updateGraphics, reselection and refreshView. Selection lives in selectedPartIndex and
 * selectedVertex, and hitTest maps hit graphics back to vertices or parts through the graphic
 * lists that subclasses keep.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.geometry.ProximityResult;
import com.esri.arcgisruntime.internal.util.CommandStack;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SketchTool2 {

  /**
   * Source of the view's spatial reference, the graphics overlay and the screen-to-map conversion
   * used by toPoint and findNearestPoint.
   */
  protected final MapViewDelegate sketchEditor;
  protected final SketchEditorImpl editorImpl;
  protected final GraphicsOverlay graphicsOverlay;
  /**
   * Stays null until the view reports a spatial reference, and is replaced by a new, empty builder
   * whenever that reference changes. Most methods here return early or report empty while it is
   * null.
   */
  protected GeometryBuilder geometryBuilder;
  /**
   * -1 means no part is selected. clearSketch uses this index to decide between removing one part
   * and clearing every part.
   */
  protected int selectedPartIndex = -1;
  /**
   * null means no vertex is selected. selectVertex compares new selections against this value to
   * decide whether listeners are notified.
   */
  protected SketchSelection selectedVertex = null;
  protected boolean changed = false;
  /**
   * hitTest decides what a hit graphic stands for by checking membership in these lists.
   * selectPart indexes partGraphics and polygonFillGraphics by part index, so their order must
   * match the builder's parts.
   */
  protected final List<Graphic> vertexGraphics = new ArrayList<>();
  protected final List<Graphic> midpointGraphics = new ArrayList<>();
  protected final List<Graphic> partGraphics;
  protected final List<Graphic> polygonFillGraphics;
  protected Graphic sketchGraphic;

  /**
   * Throws IllegalStateException for a null delegate and fails the precondition for a null editor
   * impl. Because refreshBuilder runs here and calls the abstract getGeometryType, a subclass's
   * getGeometryType must not depend on that subclass's own fields, which are not yet initialised
   * at this point.
   */
  public SketchTool2(final MapViewDelegate sketchEditor, final SketchEditorImpl sketchEditorImpl) {
    if (sketchEditor == null) {
      throw new IllegalStateException("The sketch editor is not set on the map view");
    }
    Preconditions.checkNotNull(sketchEditorImpl, "sketchEditorImpl");
    this.sketchEditor = sketchEditor;
    // Rebuilds the builder when the view's spatial reference changes, so new coordinates are
    // always interpreted in the view's current reference.
    this.sketchEditor.addSpatialReferenceChangedListener(new SpatialReferenceChangedListener() {
      @Override
      public void spatialReferenceChanged(SpatialReferenceChangedEvent spatialReferenceChangedEvent) {
        refreshBuilder();
      }
    });

    this.editorImpl = sketchEditorImpl;
    graphicsOverlay = sketchEditor.getGraphicsOverlay();
    // Graphics later marked with setSelected are drawn in the sketch style's selection colour.
    graphicsOverlay.setSelectionColor(sketchEditorImpl.getSketchStyle().getSelectionColor());
    selectedPartIndex = -1;
    partGraphics = new ArrayList<Graphic>();
    polygonFillGraphics = new ArrayList<Graphic>();
    // If the view has no spatial reference yet, geometryBuilder stays null here and is created
    // later by the listener above.
    refreshBuilder();
  }

  /**
   * Creates a builder only when the reference is known and there is either no builder or one in a
   * different reference. For example, a view switching from reference A to B gets a fresh empty
   * builder of the same geometry type, while a repeat event carrying the same reference A leaves
   * the builder and its points alone.
   */
  private void refreshBuilder() {
    /* Create a GeometryBuilder which will be used to create and update the sketch */
    if ((sketchEditor != null)
        && (sketchEditor.getSpatialReference() != null)
        && ((geometryBuilder == null)
            || (!sketchEditor.getSpatialReference().equals(geometryBuilder.getSpatialReference())))) {
      GeometryType geometryType = getGeometryType();
      switch (geometryType) {
        case POINT:
          geometryBuilder = new PointBuilder(sketchEditor.getSpatialReference());
          break;
        case MULTIPOINT:
          geometryBuilder = new MultipointBuilder(sketchEditor.getSpatialReference());
          break;
        case ENVELOPE:
          geometryBuilder = new EnvelopeBuilder(sketchEditor.getSpatialReference());
          break;
        case POLYLINE:
          geometryBuilder = new PolylineBuilder(sketchEditor.getSpatialReference());
          break;
        case POLYGON:
          geometryBuilder = new PolygonBuilder(sketchEditor.getSpatialReference());
          break;
        // Any other geometry type, for which no builder is listed, is rejected with an exception.
        default:
          throw new UnsupportedOperationException("The geometry type " + geometryType + " is not supported yet!");
      }
    }
  }

  /**
   * Projects into the view's reference only when the references differ, so the builder never mixes
   * coordinate systems. The geometry passed in must be non-null and carry a spatial reference.
   */
  protected void setGeometry(Geometry geo) {
    Geometry project = (!geo.getSpatialReference().equals(sketchEditor.getSpatialReference()))
        ? GeometryEngine.project(geo, sketchEditor.getSpatialReference())
        : geo;
    this.geometryBuilder.replaceGeometry(project);
  }

  /**
   * A point is emptied by setting NaN coordinates, and a multipoint by clearing its list. For
   * polylines and polygons, only the selected part is removed when one is selected, otherwise
   * every part is. The selection fields are reset either way, without notifying listeners.
   */
  protected void clearSketch() {
    if (geometryBuilder == null) {
      return;
    }

    GeometryType type = getGeometryType();
    switch (type) {
      case POINT:
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        pointBuilder.setXY(Double.NaN, Double.NaN);
        break;
      case MULTIPOINT:
        MultipointBuilder multipointBuilder = (MultipointBuilder) geometryBuilder;
        multipointBuilder.getPoints().clear();
        break;
      case POLYGON:
      case POLYLINE: {
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if (selectedPartIndex >= 0 && selectedPartIndex < multipartBuilder.getParts().size()) {
          multipartBuilder.getParts().remove(selectedPartIndex);
        } else {
          multipartBuilder.getParts().clear();
        }
        break;
      }
      default:
        break;
    }

    selectedPartIndex = -1;
    selectedVertex = null;
  }

  public Geometry getGeometry() {
    return geometryBuilder.toGeometry();
  }

  /**
   * Captures the current geometry before the command runs, so that undo can restore it after
   * execute has reset the sketch.
   */
  public void finishSketch() {
    editorImpl.addCommand(new FinishSketchCommand(this, geometryBuilder.toGeometry()));
  }

  public boolean isValid() {
    return geometryBuilder.isSketchValid();
  }

  public boolean isChanged() {
    return this.changed;
  }

  /**
   * Lets the subclass drop its selection visuals, then forgets the part selection, which
   * applySelection does not touch here.
   */
  protected void clearSelection() {
    applySelection((SketchSelection) null);
    selectedPartIndex = -1;
  }

  /**
   * Records the removed point's location so the command's undo can reinsert it at the same index.
   * Returns false when nothing usable is selected.
   */
  public boolean removeSelectedVertex() {
    boolean removed = false;
    if (selectedVertex != null && !selectedVertex.isEmpty()) {
      editorImpl.addCommand(new RemoveVertexCommand(this, selectedVertex.getPartIndex(),
          selectedVertex.getPointIndex(), selectedVertex.getPoint()));
      removed = true;
    }
    return removed;
  }

  public void refreshView() {
    this.editorImpl.notifyGeometryChanged();
  }

  public SketchVertex getSelectedVertex() {
    if (selectedVertex != null) {
      return selectedVertex.getVertex();
    }
    return null;
  }

  /**
   * Reports false rather than true when there is no builder, so addVertex does not start a sketch
   * before a builder exists.
   */
  protected boolean isGeometryEmpty() {
    if (geometryBuilder == null) {
      return false;
    }
    return geometryBuilder.isEmpty();
  }

  /**
   * Returns the index of the new, last part, or -1 when the builder is not multipart (or is null),
   * in which case nothing is added.
   */
  protected int addPart() {
    int index = -1;
    if (this.geometryBuilder instanceof MultipartBuilder) {
      MultipartBuilder multipartBuilder = (MultipartBuilder) this.geometryBuilder;
      multipartBuilder.addPart();
      index = multipartBuilder.getParts().size() - 1;
    }
    return index;
  }

  public abstract Graphic createVertexGraphic(SketchVertex sketchVertex);

  protected abstract void updateGraphics();

  public abstract boolean applySelection(SketchSelection sketchSelection);

  public abstract GeometryType getGeometryType();

  /**
   * The z-index of 100 keeps sketch graphics drawn above overlay graphics with a lower z-index.
   */
  protected Graphic createGraphic() {
    Graphic g = new Graphic();
    Symbol symbol = getSymbol(getGeometryType());
    g.setSymbol(symbol);
    g.setZIndex(100);
    return g;
  }

  public abstract ListenableFuture<HitResult> onPointerDown(double x, double y, InputType inputType);

  public abstract boolean onPointerDrag(double x, double y, InputType inputType);

  public abstract boolean onPointerUp(double x, double y, InputType inputType);

  public abstract boolean onPointerMove(double x, double y, InputType inputType);

  public abstract boolean onPointerHover(double x, double y, InputType inputType);

  /**
   * Returns an empty polygon or polyline builder in the current builder's reference, and null for
   * every other type. translatePart uses it as a scratch builder.
   */
  protected MultipartBuilder createMultipartBuilder() {
    if (geometryBuilder == null) {
      return null;
    }

    MultipartBuilder newBuilder = null;
    if (getGeometryType() == GeometryType.POLYGON) {
      newBuilder = new PolygonBuilder(geometryBuilder.getSpatialReference());
    } else if (getGeometryType() == GeometryType.POLYLINE) {
      newBuilder = new PolylineBuilder(geometryBuilder.getSpatialReference());
    }
    return newBuilder;
  }

  /**
   * The part index must be reset before clearSketch runs, otherwise clearSketch would remove only
   * the selected part instead of clearing the whole sketch.
   */
  protected void resetSketch() {
    selectedPartIndex = -1;
    clearSketch();
    selectedVertex = null;
    selectedPartIndex = -1;
  }

  protected boolean isVertexEditMode() {
    return editorImpl.getEditConfiguration().getVertexEditMode()
        == SketchEditConfiguration.SketchVertexEditMode.INTERACTION_EDIT;
  }

  protected boolean isPartSelectionAllowed() {
    return editorImpl.getEditConfiguration().isAllowPartSelection();
  }

  protected boolean isContextMenuEnabled2() {
    return editorImpl.getEditConfiguration().isContextMenuEnabled();
  }

  protected boolean isRequireSelectionBeforeDrag2() {
    return editorImpl.getEditConfiguration().isRequireSelectionBeforeDrag();
  }

  /**
   * The current builder geometry becomes the command's old value, so that undo returns to exactly
   * what was shown before the change.
   */
  public void updateGeometry(Geometry geometry) {
    editorImpl.addCommand(new SketchTool2.GeometryChangeCommand(this, geometryBuilder.toGeometry(), geometry));
  }

  protected Point toPoint(double x, double y) {
    return this.sketchEditor.screenToLocation(new double[]{x, y});
  }

  /**
   * Clears any earlier selection first so that at most one part is highlighted. An out-of-range
   * index leaves nothing selected. The fill graphic is only highlighted for polygons, and only
   * when fill graphics exist.
   */
  protected void selectPart(int index) {
    clearSelection();
    if (geometryBuilder == null || !(geometryBuilder instanceof MultipartBuilder)) {
      return;
    }

    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    if ((index >= 0) && (index < multipartBuilder.getParts().size())) {
      selectedPartIndex = index;
      if (index < partGraphics.size()) {
        partGraphics.get(index).setSelected(true);
      }
      if (polygonFillGraphics.size() > 0) {
        if (getGeometryType() == GeometryType.POLYGON) {
          polygonFillGraphics.get(index).setSelected(true);
        }
      }
    }
  }

  /**
   * Passing null clears the selection and notifies only if something was selected. A non-null
   * selection always replaces the stored one, but listeners hear about it only when it differs by
   * equals.
   */
  public void selectVertex(SketchSelection selection) {
    if (selection == null) {
      if (selectedVertex != null) {
        selectedVertex = null;
        editorImpl.notifySelectedVertexChanged(null);
      }
    } else {
      boolean isChanged = !selection.equals(selectedVertex);
      selectedVertex = selection;
      if (isChanged) {
        editorImpl.notifySelectedVertexChanged(selection.getVertex());
      }
    }
  }

  /**
   * A point accepts only vertex (0,0), and a multipoint accepts part 0 with an in-range point
   * index. Envelopes and any other type fall through to false.
   */
  public boolean isValidVertex(SketchVertex vertex) {
    if (geometryBuilder == null || vertex == null) {
      return false;
    }

    boolean isValid = false;
    switch (getGeometryType()) {
      case POINT:
        isValid = vertex.getPartIndex() == 0 && vertex.getPointIndex() == 0;
        break;
      case MULTIPOINT:
        MultipointBuilder multipointBuilder = (MultipointBuilder) geometryBuilder;
        isValid = vertex.getPartIndex() == 0 && vertex.getPointIndex() >= 0 && vertex.getPointIndex() < multipointBuilder.getPoints().size();
        break;
      case POLYLINE:
        isValid = isValidSegmentVertex(vertex, true);
        break;
      case POLYGON:
        isValid = isValidSegmentVertex(vertex, false);
        break;
    }
    return isValid;
  }

  /**
   * Checks a real vertex against its part's point count, and a midpoint against the number of
   * segments it could split.
   */
  private boolean isValidSegmentVertex(SketchVertex vertex, boolean isPolyline) {
    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    int partIndex = vertex.getPartIndex();
    int pointIndex = vertex.getPointIndex();
    int insertIndex = vertex.getInsertionIndex();

    boolean isValid = false;
    // a negative point index marks a midpoint, which is checked by its insertion index
    boolean midpoint = pointIndex < 0;
    if (!midpoint) {
      if ((partIndex >= 0) && (partIndex < multipartBuilder.getParts().size())) {
        int maxPointIndex = multipartBuilder.getParts().get(partIndex).getPointCount();
        if (pointIndex < maxPointIndex) {
          isValid = true;
        }
      }
    } else {
      if ((partIndex >= 0) && (partIndex < multipartBuilder.getParts().size())) {
        Part part = multipartBuilder.getParts().get(partIndex);
        // A polyline has one segment fewer than its points, while a polygon also has its closing
        // segment. For a 4-point part, valid insertion indexes are 0..2 for a polyline and 0..3
        // for a polygon.
        int maxPointIndex = isPolyline ? part.getPointCount() - 1 : part.getPointCount();
        isValid = (insertIndex >= 0 && insertIndex < maxPointIndex);
      }
    }
    return isValid;
  }

  /**
   * The vertex keeps its index and only its location changes, so the same index is passed as both
   * the from and to index. The old point is stored for undo.
   */
  public boolean moveSelectedVertex(Point location) {
    boolean moved = false;
    if (selectedVertex != null && !selectedVertex.isEmpty()) {
      editorImpl.addCommand(new MoveVertexCommand(this, selectedVertex.getPartIndex(), selectedVertex.getPointIndex(),
          selectedVertex.getPoint(), selectedVertex.getPointIndex(), location));
      moved = true;
    }
    return moved;
  }

  public boolean selectPointAt(int partIndex, int pointIndex) {
    return selectVertexAt(partIndex, pointIndex, false);
  }

  /**
   * Inserts before pointIndex when it is in range, and appends otherwise. For example, on an empty
   * polyline, AddVertexCommand(0,0) first creates part 0 here; that part has 0 points, so index 0
   * is out of range and the point is appended. An out-of-range part index changes nothing.
   */
  protected void insertPoint(int partIndex, int pointIndex, Point location) {
    if (geometryBuilder == null) {
      return;
    }

    GeometryType type = getGeometryType();
    switch (type) {
      case POINT:
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        pointBuilder.replaceGeometry(location);
        break;
      case MULTIPOINT:
        MultipointBuilder multipointBuilder = (MultipointBuilder) geometryBuilder;
        if (pointIndex >= 0 && pointIndex < multipointBuilder.getPoints().size()) {
          multipointBuilder.getPoints().add(pointIndex, location);
        } else {
          multipointBuilder.getPoints().add(location);
        }
        break;
      case POLYGON:
      case POLYLINE: {
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if (multipartBuilder.getParts().size() == 0) {
          addPart();
        }
        if ((partIndex >= 0) && (partIndex < multipartBuilder.getParts().size())) {
          Part part = multipartBuilder.getParts().get(partIndex);
          if ((pointIndex >= 0) && (pointIndex < part.getPointCount())) {
            part.addPoint(pointIndex, location);
          } else {
            part.addPoint(location);
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Out-of-range indexes are ignored. For a point geometry, only index 0 empties it, by setting
   * NaN coordinates.
   */
  protected void removePoint(int partIndex, int pointIndex) {
    if (geometryBuilder == null) {
      return;
    }

    GeometryType type = getGeometryType();
    switch (type) {
      case POINT: {
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        if (pointIndex == 0) {
          pointBuilder.setXY(Double.NaN, Double.NaN);
        }
        break;
      }
      case MULTIPOINT: {
        MultipointBuilder multipointBuilder = (MultipointBuilder) geometryBuilder;
        if (pointIndex >= 0 && pointIndex < multipointBuilder.getPoints().size()) {
          multipointBuilder.getPoints().remove(pointIndex);
        }
        break;
      }
      case POLYGON:
      case POLYLINE: {
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if ((partIndex >= 0) && (partIndex < multipartBuilder.getParts().size())) {
          Part part = multipartBuilder.getParts().get(partIndex);
          if ((pointIndex >= 0) && (pointIndex < part.getPointCount())) {
            part.removePoint(pointIndex);
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Removes and then reinserts at the same index, so the vertex order is unchanged. Out-of-range
   * indexes are ignored.
   */
  protected void replacePoint(int partIndex, int pointIndex, Point location) {
    if (geometryBuilder == null) {
      return;
    }

    GeometryType type = getGeometryType();
    switch (type) {
      case POINT:
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        pointBuilder.replaceGeometry(location);
        break;
      case MULTIPOINT: {
        MultipointBuilder multipointBuilder = (MultipointBuilder) geometryBuilder;
        if (pointIndex >= 0 && pointIndex < multipointBuilder.getPoints().size()) {
          multipointBuilder.getPoints().remove(pointIndex);
          multipointBuilder.getPoints().add(pointIndex, location);
        }
        break;
      }
      case POLYGON:
      case POLYLINE: {
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if ((partIndex >= 0) && (partIndex < multipartBuilder.getParts().size())) {
          Part part = multipartBuilder.getParts().get(partIndex);
          if ((pointIndex >= 0) && (pointIndex < part.getPointCount())) {
            part.removePoint(pointIndex);
            part.addPoint(pointIndex, location);
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * With a vertex selected, the new vertex goes right after it; selecting vertex 2 of part 0
   * inserts at index 3. A point geometry moves its single vertex instead. With no selection, only
   * an empty geometry accepts a first vertex at (0,0), and every other case returns false.
   */
  public boolean addVertex(Point location) {
    if (selectedVertex != null && !selectedVertex.isEmpty()) {
      if (getGeometryType() == GeometryType.POINT) {
        return moveSelectedVertex(location);
      } else {
        editorImpl.addCommand(new AddVertexCommand(this, selectedVertex.getPartIndex(),
            selectedVertex.getPointIndex() + 1, location));
      }
      return true;
    } else if (isGeometryEmpty()) {
      int partIndex = 0;
      int pointIndex = 0;
      editorImpl.addCommand(new AddVertexCommand(this, partIndex, pointIndex, location));
      return true;
    }
    return false;
  }

  /**
   * Validates the index before any selection graphic is created. The result is whatever the
   * subclass's applySelection reports.
   */
  public boolean selectVertexAt(int partIndex, int pointIndex, boolean isInsertIndex) {
    SketchVertex vertex;
    if (isInsertIndex) {
      vertex = SketchVertex.createMidVertex(partIndex, pointIndex);
    } else {
      vertex = SketchVertex.createVertex(partIndex, pointIndex);
    }
    boolean selected = false;
    if (isValidVertex(vertex)) {
      selected = applySelection(new SketchSelection(vertex, createVertexGraphic(vertex)));
    }
    return selected;
  }

  /**
   * Copies the part's points, shifted by dx and dy, into a scratch builder, then swaps that
   * builder's first part into place. This changes the builder directly, without adding a command,
   * and refreshes the graphics itself.
   */
  protected void translatePart(int partIndex, double dx, double dy) {
    if (!(geometryBuilder instanceof MultipartBuilder)) {
      return;
    }
    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    MultipartBuilder newBuilder = createMultipartBuilder();
    if ((partIndex >= 0) && (partIndex < multipartBuilder.getParts().size())) {
      Part part = multipartBuilder.getParts().get(partIndex);
      for (int i = 0; i < part.getPointCount(); i++) {
        Point newPoint = new Point(part.getPoint(i).getX() + dx, part.getPoint(i).getY() + dy);
        newBuilder.addPoint(newPoint);
      }
      multipartBuilder.getParts().set(partIndex, newBuilder.getParts().get(0));
      updateGraphics();
      refreshView();
    }
  }

  /**
   * Lines get the line symbol, polygons the fill symbol and point types the vertex symbol. Any
   * other type, such as an envelope, gets null.
   */
  protected Symbol getSymbol(GeometryType type) {
    SketchSymbols symbols = editorImpl.getSketchStyleSymbolAdapter();
    Symbol symbol = null;
    if (type == GeometryType.POLYLINE) {
      symbol = symbols.getLineSymbol();
    } else if (type == GeometryType.POLYGON) {
      symbol = symbols.getFillSymbol();
    } else if (type == GeometryType.POINT || type == GeometryType.MULTIPOINT) {
      symbol = symbols.getVertexSymbol();
    }
    return symbol;
  }

  /**
   * Converts the screen point to map coordinates and snaps it to the closest coordinate on the
   * geometry. hitTest uses this as the CLEAR_PART location.
   */
  protected Point findNearestPoint(Geometry geometry, double[] screenPoint) {
    final Point location = this.sketchEditor.screenToLocation(screenPoint);
    ProximityResult result = GeometryEngine.nearestCoordinate(geometry, location);
    return result.getCoordinate();
  }

  /**
   * Walks the hits in order. A vertex hit selects the vertex, and stops the loop with
   * REMOVE_VERTEX only when the context menu is enabled; otherwise later hits may override the
   * selection. A midpoint hit selects it and stops with NONE. A part or fill hit selects the part
   * through its PART_INDEX attribute if part selection is allowed. Returns null when no hit
   * produced a result.
   */
  protected HitResult hitTest(List<Graphic> results, double[] screenPoint) {
    HitResult hitResult = null;
    for (Graphic g : results) {
      if (vertexGraphics.contains(g)) {
        applySelection(new SketchSelection(g));
        if (isContextMenuEnabled2()) {
          hitResult = new HitResult(HitResultType.REMOVE_VERTEX, (Point) g.getGeometry());
          break;
        }
      } else if (midpointGraphics.contains(g)) {
        // a midpoint graphic gives no context menu action
        hitResult = new HitResult(HitResultType.NONE, null);
        applySelection(new SketchSelection(g));
        break;
      } else if (partGraphics.contains(g) || polygonFillGraphics.contains(g)) {
        Map<String, Object> attributes = g.getAttributes();
        final Integer partIndex = (Integer) attributes.get("PART_INDEX");
        if (partIndex != null) {
          if (isPartSelectionAllowed()) {
            selectPart(partIndex);
            if (isContextMenuEnabled2()) {
              hitResult = new HitResult(HitResultType.CLEAR_PART, findNearestPoint(g.getGeometry(), screenPoint));
            }
          }
        }
      }
    }

    return hitResult;
  }

  public enum InputType {
    MOUSE,
    TOUCH
  }

  public enum HitResultType {
    REMOVE_VERTEX,
    CLEAR_PART,
    NONE
  }

  /**
   * An inner (non-static) class, so an instance needs an enclosing tool. The point is null for
   * NONE results.
   */
  public class HitResult {

    private HitResultType mType;
    private Point mPoint;

    public HitResult(HitResultType type, Point point) {
      mType = type;
      mPoint = point;
    }

    public HitResultType getType() {
      return mType;
    }

    public Point getPoint() {
      return mPoint;
    }
  }

  /**
   * Every command here follows the same order: change the builder, call updateGraphics so the
   * graphics match it, adjust selection, then refreshView to notify listeners.
   */
  public static final class FinishSketchCommand implements CommandStack.Command {

    private final SketchTool2 mSketchTool;
    private final Geometry mGeometry;

    public FinishSketchCommand(final SketchTool2 sketchTool, final Geometry geometry) {
      mSketchTool = sketchTool;
      mGeometry = geometry;
    }

    /**
     * Empties the sketch; undo brings back the geometry captured when the sketch was finished.
     */
    @Override
    public void execute() {
      mSketchTool.resetSketch();
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }

    @Override
    public void undo() {
      mSketchTool.setGeometry(mGeometry);
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }
  }

  public static final class StartSketchCommand implements CommandStack.Command {

    private final SketchTool2 mSketchTool;
    private final Geometry mGeometry;

    public StartSketchCommand(final SketchTool2 sketchTool, final Geometry geometry) {
      mSketchTool = sketchTool;
      mGeometry = geometry;
    }

    /**
     * Loads the given geometry, and undo empties the sketch again, the reverse of
     * FinishSketchCommand.
     */
    @Override
    public void execute() {
      mSketchTool.setGeometry(mGeometry);
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }

    @Override
    public void undo() {
      mSketchTool.resetSketch();
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }
  }

  public static final class AddVertexCommand implements CommandStack.Command {

    private final SketchTool2 mSketchTool;
    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    public AddVertexCommand(final SketchTool2 sketchTool, final int partIndex, final int pointIndex,
        final Point point) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    @Override
    public void execute() {
      mSketchTool.insertPoint(mPartIndex, mPointIndex, mPoint);
      mSketchTool.updateGraphics();
      mSketchTool.selectPointAt(mPartIndex, mPointIndex);
      mSketchTool.refreshView();
    }

    /**
     * Removes the vertex that execute inserted, then selects the vertex before it. Undoing an add
     * at index 3 removes index 3 and selects 2, while undoing an add at index 0 clears the
     * selection.
     */
    @Override
    public void undo() {
      mSketchTool.removePoint(mPartIndex, mPointIndex);
      mSketchTool.updateGraphics();
      int index = (mPointIndex - 1 >= 0) ? mPointIndex - 1 : 0;
      if (mPointIndex - 1 < 0) {
        mSketchTool.applySelection(null);
      } else {
        mSketchTool.selectPointAt(mPartIndex, index);
      }
      mSketchTool.refreshView();
    }
  }

  public static final class MoveVertexCommand implements CommandStack.Command {

    private final SketchTool2 mSketchTool;
    private final int mPartIndex;
    private final int mFromPointIndex;
    private final Point mFromPoint;
    private final int mToPointIndex;
    private final Point mToPoint;

    public MoveVertexCommand(final SketchTool2 sketchTool, final int partIndex, final int fromPointIndex, final Point fromPoint,
        final int toPointIndex, final Point point) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mFromPointIndex = fromPointIndex;
      mToPointIndex = toPointIndex;
      mToPoint = point;
      mFromPoint = fromPoint;
    }

    /**
     * Both execute and undo write to the stored indexes, so the vertex count never changes. Undo
     * puts the recorded original point back.
     */
    @Override
    public void execute() {
      mSketchTool.replacePoint(mPartIndex, mToPointIndex, mToPoint);
      mSketchTool.updateGraphics();
      mSketchTool.selectPointAt(mPartIndex, mToPointIndex);
      mSketchTool.refreshView();
    }

    @Override
    public void undo() {
      mSketchTool.replacePoint(mPartIndex, mFromPointIndex, mFromPoint);
      mSketchTool.updateGraphics();
      mSketchTool.selectPointAt(mPartIndex, mFromPointIndex);
      mSketchTool.refreshView();
    }
  }

  public static final class RemoveVertexCommand implements CommandStack.Command {

    private final SketchTool2 mSketchTool;
    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    public RemoveVertexCommand(final SketchTool2 sketchTool, final int partIndex, final int pointIndex,
        final Point point) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    /**
     * Selects the previous vertex, or index 0 when the first vertex was removed. For example,
     * removing index 0 of a 3-point part selects the new vertex 0. When the geometry ends up
     * empty, the selection is cleared.
     */
    @Override
    public void execute() {
      mSketchTool.removePoint(mPartIndex, mPointIndex);
      mSketchTool.updateGraphics();
      int index = (mPointIndex - 1 >= 0) ? mPointIndex - 1 : 0;
      if (!mSketchTool.isGeometryEmpty()) {
        mSketchTool.selectPointAt(mPartIndex, index);
      } else {
        mSketchTool.applySelection(null);
      }
      mSketchTool.refreshView();
    }

    /**
     * Reinserts at the original index. Removing index 4 of 5 points and then undoing leaves 4
     * points, so index 4 is out of range and insertPoint appends the point, which lands back at
     * index 4.
     */
    @Override
    public void undo() {
      mSketchTool.insertPoint(mPartIndex, mPointIndex, mPoint);
      mSketchTool.updateGraphics();
      mSketchTool.selectPointAt(mPartIndex, mPointIndex);
      mSketchTool.refreshView();
    }
  }

  public static final class GeometryChangeCommand implements CommandStack.Command {

    private final SketchTool2 mSketchTool;
    private final Geometry mOld;
    private final Geometry mNew;

    public GeometryChangeCommand(final SketchTool2 sketchTool, final Geometry old, final Geometry modified) {
      mSketchTool = sketchTool;
      mOld = old;
      mNew = modified;
    }

    /**
     * Swaps the whole builder content between the old and new geometries, each projected into the
     * view's reference by setGeometry.
     */
    @Override
    public void execute() {
      mSketchTool.setGeometry(mNew);
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }

    @Override
    public void undo() {
      mSketchTool.setGeometry(mOld);
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }
  }

  public static final class GeometryReplaceCommand implements CommandStack.Command {

    private final SketchTool2 mSketchTool;
    private final Geometry mFromGeometry;
    private final Geometry mToGeometry;

    public GeometryReplaceCommand(final SketchTool2 sketchTool, final Geometry fromGeometry, final Geometry toGeometry) {
      mSketchTool = sketchTool;
      mFromGeometry = fromGeometry;
      mToGeometry = toGeometry;
    }

    /**
     * Behaves like GeometryChangeCommand: execute shows the target geometry, and undo restores the
     * source geometry.
     */
    @Override
    public void execute() {
      mSketchTool.setGeometry(mToGeometry);
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }

    @Override
    public void undo() {
      mSketchTool.setGeometry(mFromGeometry);
      mSketchTool.updateGraphics();
      mSketchTool.refreshView();
    }
  }
}
