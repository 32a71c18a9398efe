package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.util.CommandManager;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedEvent;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchCreationMode;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchEditor;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedEvent;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Wrapper class for a sketch editor */
public final class SketchEditorImpl {
    /** Runners for the registered {@link SketchGeometryChangedListener}s. */
    private final List<ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent>>
            mGeometryChangedListenerRunners = new CopyOnWriteArrayList<>();
    /** Runners for the registered {@link SelectedVertexChangedListener}s. */
    private final List<ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent>>
            mSelectedVertexChangedListenerRunners = new CopyOnWriteArrayList<>();
    /** Public API sketch editor that is passed as the source of the dispatched events */
    private final SketchEditor mSketchEditor;
    private MapViewDelegate mMapViewImpl;
    /** Manager for sketch commands (undo/redo) for this editor */
    private final CommandManager mCommandManager = new CommandManager();
    // The overlay on which sketching graphics are drawn.
    private GraphicsOverlay mSketchOverlay;
    /** An indicator which tracks whether the sketch editor has been started */
    private boolean mStarted = false;
    /**
     * Current {@link SketchCreationMode SketchCreationMode} for the sketch editor.
     */
    private SketchCreationMode mSketchCreationMode;
    /** Opacity of the sketch editor, in the range 0-1.0 */
    private float mOpacity = 1.0f;
    /** Visibility of the sketch editor, true by default. */
    private boolean mVisible = true;
    /** Current {@link SketchStyle} used by the sketch editor, see {@link #setSketchStyle(SketchStyle)} */
    private SketchStyle mSketchStyle;
    /** Helper class to retrieve the all the symbols used by the sketch editor, based on the current style. */
    private SketchSymbols mSketchStyleSymbolAdapter;
    /**
     * Current configuration of allowed editing actions for the sketch.
     */
    private SketchEditConfiguration mEditConfiguration;
    /** Current sketch editor tool that is handling inputs and drawing feedback */
    private SketchTool2 mSketchTool;

    /** Creates a new sketch editor that wraps the given public API sketch editor */
    public SketchEditorImpl(final SketchEditor sketchEditor) {
        // Checked before anything else, so a null editor fails before the style is set up.
        Preconditions.checkNotNull(sketchEditor, "sketchEditor");
        // mSketchTool is still null here, so this only sets the style and symbol adapter and draws
        // nothing.
        setSketchStyle(new SketchStyle());
        this.mEditConfiguration = new SketchEditConfiguration();

        this.mSketchEditor = sketchEditor; // Should never be null
    }

    /** Start allowing the user to sketch geometry with the specified creation mode. */
    public void start(final SketchCreationMode initialSketchCreationMode) {
        // Reuses the stored configuration, which is the one passed to the last successful start,
        // because createTool overwrites it.
        startWithConfiguration(initialSketchCreationMode, mEditConfiguration);
    }

    /**
     * Return whether the sketch is started or not.
     *
     * @return true if the sketch is started. False otherwise
     */
    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Return whether there is an editing activity in progress or not.
     *
     * @return true if there is a sketch tool and it reports a valid sketch.
     */
    public boolean isSketching() {
        // False before start and after stop, because stop sets the tool to null.
        return this.mSketchTool != null && this.mSketchTool.isValid();
    }

    /**
     * Stop further sketch event handling and clear the sketch graphic.
     */
    public void stop() {
        if (this.isStarted()) {
            // The sketch is finished before its graphics and command history are dropped.
            this.mSketchTool.finishSketch();

            //noinspection ConstantConditions
            this.mSketchOverlay.getGraphics().clear();
            // Undo and redo history belongs to this sketch only, so it is discarded with it.
            this.mCommandManager.clear();

            // Clearing the tool makes the tool-backed queries return null or false until the next
            // start.
            this.mSketchTool = null;
            // A null mode is what getSketchCreationMode reports for a stopped editor.
            this.mSketchCreationMode = null;

            this.mStarted = false;
        }
    }

    /**
     * Whether the sketch editor is visible.
     *
     * @return True if visible or false
     */
    public boolean isVisible() {
        return this.mVisible;
    }

    /** @return the current opacity for the sketch editor, in the range 0-1.0 */
    public float getOpacity() {
        return this.mOpacity;
    }

    /** Gets the current sketch creation mode for this sketch editor. Returns null if stopped. */
    public SketchCreationMode getSketchCreationMode() {
        return this.mSketchCreationMode;
    }

    /** Get the current SketchStyle that defines which symbols are used to render sketches. */
    public SketchStyle getSketchStyle() {
        return this.mSketchStyle;
    }

    /** @return the current sketch style symbol adapter */
    SketchSymbols getSketchStyleSymbolAdapter() {
        return this.mSketchStyleSymbolAdapter;
    }

    /**
     * Gets the current SketchEditConfiguration that defines which editing actions are allowed on this SketchEditor.
     *
     * @return The current SketchEditConfiguration instance for this SketchEditor.
     */
    public SketchEditConfiguration getEditConfiguration() {
        return this.mEditConfiguration;
    }

    /** Helper method to notify geometry changed listeners */
    public void notifyGeometryChanged() {
        final boolean hasListeners = !this.mGeometryChangedListenerRunners.isEmpty();
        if (hasListeners) {
            // The event is only built when someone is listening; every listener gets the same
            // instance.
            SketchGeometryChangedEvent event = new SketchGeometryChangedEvent(this.mSketchEditor);
            // CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove
            // listeners during dispatch without affecting this round.
            for (final ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent> listenerRunner : this.mGeometryChangedListenerRunners) {
                listenerRunner.dispatch(event);
            }
        }
    }

    /** Returns the selected vertex, or null if there is no sketch tool. */
    public SketchVertex getSelectedVertex() {
        if (this.mSketchTool != null) {
            return this.mSketchTool.getSelectedVertex();
        }
        return null;
    }

    /**
     * Get the current geometry of the sketch.
     *
     * @return The current geometry of the sketch tool. Returns null if there is no sketch tool.
     */
    public Geometry getGeometry() {
        if (this.mSketchTool != null) {
            return this.mSketchTool.getGeometry();
        }
        return null;
    }

    /**
     * Returns whether the current geometry can be completed.
     *
     * @return true when there is a sketch tool and it reports a change.
     */
    public boolean canComplete() {
        return this.mSketchTool != null && this.mSketchTool.isChanged();
    }

    /**
     * Returns whether the selected vertex can be deleted.
     *
     * @return true when there is a sketch tool and it has a selected vertex to remove.
     */
    public boolean canDelete() {
        // The same condition removeSelectedVertex on the tool uses, without removing anything.
        return this.mSketchTool != null && this.mSketchTool.selectedVertex != null && !this.mSketchTool.selectedVertex.isEmpty();
    }

    /**
     * Applies the previous command reverting the most recent geometry change made in the editor.
     */
    public void undo() {
        this.mCommandManager.undo();
    }

    /**
     * Return whether there are previous commands to undo.
     *
     * @return true when there are commands to undo.
     */
    public boolean canUndo() {
        return this.mCommandManager.canUndo();
    }

    /**
     * Applies the next command reapplying the most recent geometry change made in the editor.
     */
    public void redo() {
        this.mCommandManager.redo();
    }

    /**
     * Return whether there are previous commands to redo.
     *
     * @return true when there are commands to redo.
     */
    public boolean canRedo() {
        return this.mCommandManager.canRedo();
    }

    /**
     * Clears all previous edit commands stored in the editor.
     */
    public void clearCommands() {
        this.mCommandManager.clear();
    }

    /** Sets the MapView instance used by the editor. */
    public void setMapView(MapViewDelegate mapViewImpl) {
        this.mMapViewImpl = mapViewImpl;
        // The overlay is created once, on the first non-null map view, and then reused. Passing
        // null keeps the existing overlay.
        if (this.mMapViewImpl != null && this.mSketchOverlay == null) {
            this.mSketchOverlay = new GraphicsOverlay();
            this.mMapViewImpl.setSketchOverlay(this.mSketchOverlay);
        }
    }

    /** @return the hit result of the sketch tool at the given screen coordinates, or null if there is no sketch tool. */
    public ListenableFuture<SketchTool2.HitResult> identify(double screenX, double screenY,
                                                            SketchTool2.InputType inputType) {
        // Returns null, not a future, when there is no tool, so callers must check for null.
        if (mSketchTool != null) {
            return mSketchTool.onPointerDown(screenX, screenY, inputType);
        }
        return null;
    }

    /** Notify listeners about a change of the selected vertex */
    public void notifySelectedVertexChanged(SketchVertex vertex) {
        final boolean hasListeners = !this.mSelectedVertexChangedListenerRunners.isEmpty();
        if (hasListeners) {
            // The vertex is passed through as given and may be null.
            SelectedVertexChangedEvent e = new SelectedVertexChangedEvent(this.mSketchEditor, vertex);
            for (final ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent> listenerRunner : this.mSelectedVertexChangedListenerRunners) {
                listenerRunner.dispatch(e);
            }
        }
    }

    /** Adds a new command to the editor. */
    public void addCommand(CommandManager.Command command) {
        this.mCommandManager.add(command);
    }

    /**
     * Passes the given point to the current sketch tool.
     *
     * @param geometryPoint the point
     * @return the result of the sketch tool; false if there is no sketch tool
     */
    public boolean isPointInSketch(Point geometryPoint) {
        Preconditions.checkNotNull(geometryPoint, "point");
        // Either delegate to current tool implementation or fail safely
        return this.mSketchTool != null && this.mSketchTool.addVertex(geometryPoint);
    }

    /**
     * Moves the selected vertex of the current sketch tool to the given point.
     *
     * @param geometryPoint the point
     * @return the result of the sketch tool; false if there is no sketch tool
     */
    public boolean moveSelectedVertex(Point geometryPoint) {
        Preconditions.checkNotNull(geometryPoint, "point");
        return this.mSketchTool != null && this.mSketchTool.moveSelectedVertex(geometryPoint);
    }

    /** Check if a screen point is at a vertex of the current sketch tool. */
    public boolean isVertexAt(double screenX, double screenY, SketchTool2.InputType inputType) {
        return this.mSketchTool != null && this.mSketchTool.onPointerDrag(screenX, screenY, inputType);
    }

    /** Check if a screen point is at a mid vertex of the current sketch tool. */
    public boolean isMidVertexAt(double screenX, double screenY, SketchTool2.InputType inputType) {
        return this.mSketchTool != null && this.mSketchTool.onPointerUp(screenX, screenY, inputType);
    }

    /** Check if a screen point is at an edge of the current sketch tool. */
    public boolean isEdgeAt(double screenX, double screenY, SketchTool2.InputType inputType) {
        return this.mSketchTool != null && this.mSketchTool.onPointerMove(screenX, screenY, inputType);
    }

    /**
     * Maps a geometry type to its creation mode. The freehand flag only matters for polylines and
     * polygons. For example, POLYLINE with freehand=true gives FREEHAND_LINE. Any other geometry
     * type throws.
     */
    private SketchCreationMode getCreationModeFor(Geometry geometry, boolean freehand) {
        final GeometryType geometryType = geometry.getGeometryType();
        switch (geometryType) {
            case POINT:
                return SketchCreationMode.POINT;
            case MULTIPOINT:
                return SketchCreationMode.MULTIPOINT;
            case POLYLINE:
                return freehand ? SketchCreationMode.FREEHAND_LINE : SketchCreationMode.POLYLINE;
            case POLYGON:
                return freehand ? SketchCreationMode.FREEHAND_POLYGON : SketchCreationMode.POLYGON;
            default:
                throw new IllegalStateException(
                        "The sketch creation mode is not supported for the geometry type yet:" +
                                geometry.getGeometryType().name());
        }
    }

    /** Finishes the sketch of the current sketch tool, if any. */
    public void cancel() {
        // Unlike stop, this keeps the tool, overlay graphics, command history and started state.
        if (this.mSketchTool != null) {
            this.mSketchTool.finishSketch();
        }
    }

    /**
     * Sets the visibility of the sketch editor and its overlay.
     *
     * @param visible Whether the sketch editor should be visible
     */
    public void setVisible(boolean visible) {
        // Stored even without an overlay, so createTool can apply it to the overlay at the next
        // start.
        this.mVisible = visible;
        if (this.mSketchOverlay != null) {
            this.mSketchOverlay.setVisible(this.mVisible);
        }
    }

    /**
     * Sets the opacity of the sketch editor and its overlay.
     *
     * @param opacity the opacity, in the range 0-1.0
     */
    public void setOpacity(float opacity) {
        // The value is validated before anything is stored.
        Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);
        this.mOpacity = opacity;
        if (this.mSketchOverlay != null) {
            // Stored even without an overlay, so createTool can apply it to the overlay at the
            // next start.
            this.mSketchOverlay.setOpacity(this.mOpacity);
        }
    }

    /**
     * Hit tests the shape of the current sketch tool at the given screen coordinates.
     *
     * @return the result of the sketch tool; false if there is no sketch tool
     */
    public boolean hitTestShape(double screenX, double screenY, SketchTool2.InputType inputType) {
        return this.mSketchTool != null && this.mSketchTool.onPointerHover(screenX, screenY, inputType);
    }

    /** Start sketch interaction with the given creation mode and edit configuration. */
    public void startWithConfiguration(SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
        Preconditions.checkNotNull(creationMode, "creationMode");
        Preconditions.checkNotNull(editConfiguration, "editConfiguration");
        // A null geometry starts an empty sketch.
        createTool(null, creationMode, editConfiguration);
    }

    /**
     * Starts sketch editing with the provided geometry. The geometry must match the sketch creation mode.
     *
     * @param geometry     The {@link Geometry} that will initialize the sketch editor.
     * @param creationMode The {@link SketchCreationMode} that represents what the sketch represents:
     *                     {@link SketchCreationMode#POINT},{@link SketchCreationMode#MULTIPOINT},
     *                     {@link SketchCreationMode#POLYLINE},{@link SketchCreationMode#POLYGON}
     */
    public void startWithMode(Geometry geometry, SketchCreationMode creationMode) {
        startWithGeometry(geometry, creationMode, mEditConfiguration);
    }

    /** Start sketch interaction with a starting geometry and edit configuration. */
    public void startWithGeometry(Geometry initialGeometry, SketchCreationMode creationMode,
                                  SketchEditConfiguration editConfiguration) {
        Preconditions.checkNotNull(initialGeometry, "geometry");
        Preconditions.checkNotNull(editConfiguration, "editConfiguration");
        if (creationMode == null) {
            // With no mode given, a non-freehand mode is inferred. For example, a polygon starts
            // in POLYGON mode, never FREEHAND_POLYGON.
            creationMode = getCreationModeFor(initialGeometry, false);
        } else {
            checkGeometryMode(initialGeometry, creationMode);
        }
        createTool(initialGeometry, creationMode, editConfiguration);
    }

    /**
     * Sets a new geometry to the sketch editor. Requires that the editor has been previously started.
     *
     * @param geometry geometry to replace the current geometry with.
     */
    public void replaceGeometry(Geometry geometry) {
        Preconditions.checkNotNull(geometry, "geometry");

        // mStarted is only true after createTool succeeded, so mSketchTool and mSketchCreationMode
        // are set past this point.
        if (!this.mStarted) {
            throw new IllegalStateException(
                    "The replaceGeometry method cannot be called if the sketch editor is not started.");
        }

        // The replacement must match the running mode. For example, a polyline is accepted in
        // FREEHAND_LINE mode but rejected in POLYGON mode.
        this.checkGeometryMode(geometry, this.mSketchCreationMode);

        // Update tool with the new geometry
        this.mSketchTool.updateGeometry(geometry);
        // Graphics are rebuilt from the new geometry before the view is asked to repaint.
        this.mSketchTool.updateGraphics();
        // Request a repaint
        this.mSketchTool.refreshView();
    }

    /** Start sketch editing in this editor with the provided geometry. */
    public void start(Geometry initialGeometry) {
        // A null mode makes startWithGeometry infer the mode from the geometry.
        startWithMode(initialGeometry, null);
    }

    /** Sets the SketchStyle that defines which symbols are used to render sketches. */
    public void setSketchStyle(SketchStyle sketchStyle) {
        Preconditions.checkNotNull(sketchStyle, "sketchStyle");
        this.mSketchStyle = sketchStyle;
        // Refresh symbols based on the new style
        this.mSketchStyleSymbolAdapter = new SketchSymbols(sketchStyle);
        // Refresh drawing with the new symbols:
        if (this.mSketchTool != null) {
            this.mSketchTool.updateGraphics();

            // The selected vertex is selected again after the graphics are rebuilt, so the
            // selection is also drawn with the new style.
            SketchVertex selectedVertex = this.mSketchTool.getSelectedVertex();
            if (selectedVertex != null) {
                int selectedPointIndex = selectedVertex.getPointIndex();
                // A negative point index falls back to the insertion index. The third argument is
                // true whenever the insertion index is non-negative.
                if (selectedPointIndex < 0) {
                    selectedPointIndex = selectedVertex.getInsertionIndex();
                }
                this.mSketchTool.selectVertexAt(selectedVertex.getPartIndex(), selectedPointIndex,
                                                (selectedVertex.getInsertionIndex() >= 0));
            }

            this.mSketchTool.refreshView();
        }
    }

    /** Add a listener to receive geometry changed events. */
    public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        // The runner wraps the listener. Adding the same listener twice registers two runners.
        this.mGeometryChangedListenerRunners.add(new ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent>(listener) {
            @Override
            protected void onEvent(SketchGeometryChangedEvent event) {
                listener.geometryChanged(event);
            }
        });
    }

    /** Remove an existing registered {@link SketchGeometryChangedListener}. */
    public boolean removeGeometryChangedListener(SketchGeometryChangedListener listener) {
        // Looks up the runner by the listener it wraps. The return value reports whether one was
        // removed.
        return ListenerRunner.removeListener(this.mGeometryChangedListenerRunners, listener);
    }

    /** Add a listener to receive vertex selection events. */
    public void addSelectedVertexChangedListener(SelectedVertexChangedListener selectedVertexChangedListener) {
        Preconditions.checkNotNull(selectedVertexChangedListener, "selectedVertexChangedListener");
        this.mSelectedVertexChangedListenerRunners.add(new ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent>(
                selectedVertexChangedListener) {
            @Override
            protected void onEvent(SelectedVertexChangedEvent event) {
                selectedVertexChangedListener.selectedVertexChanged(event);
            }
        });
    }

    /** Remove an existing registered selected vertex listener. */
    public boolean removeSelectedVertexChangedListener(SelectedVertexChangedListener vertexChangedListener) {
        return ListenerRunner.removeListener(this.mSelectedVertexChangedListenerRunners, vertexChangedListener);
    }

    private void checkGeometryMode(Geometry geometry, SketchCreationMode sketchCreationMode) {
        // The freehand flag is taken from the mode itself, so a polyline matches FREEHAND_LINE and
        // a polygon matches FREEHAND_POLYGON.
        final boolean applyFreehand = (sketchCreationMode == SketchCreationMode.FREEHAND_LINE ||
                sketchCreationMode == SketchCreationMode.FREEHAND_POLYGON);
        SketchCreationMode initialMode = getCreationModeFor(geometry, applyFreehand);
        // A geometry type with no mode throws IllegalStateException in getCreationModeFor before
        // this comparison.
        if (!initialMode.equals(sketchCreationMode)) {
            throw new IllegalArgumentException("A geometry of type " + geometry.getGeometryType() + " is incompatible with the sketch creation mode " + sketchCreationMode);
        }
    }

    /**
     * Selects the given vertex in the current sketch tool, or clears the selection if the vertex is null.
     */
    public boolean selectVertex(SketchVertex vertex) {
        if (this.mSketchTool == null) {
            return false;
        }

        if (vertex == null) {
            // A null vertex clears the selection.
            return this.mSketchTool.applySelection((SketchSelection) null);
        }

        // A vertex the tool does not accept leaves the selection unchanged and returns false.
        if (this.mSketchTool.isValidVertex(vertex)) {
            return this.mSketchTool.applySelection(
                    new SketchSelection(vertex, this.mSketchTool.createVertexGraphic(vertex)));
        }

        return false;
    }

    /** Creates a concrete sketch tool instance */
    private void createTool(Geometry geometry, SketchCreationMode creationMode,
                            SketchEditConfiguration sketchEditConfiguration) {
        // A non-null map view implies mSketchOverlay exists, because setMapView creates it. The
        // overlay is dereferenced below.
        if (this.mMapViewImpl == null || this.mMapViewImpl.getMap() == null || this.mMapViewImpl
                .getMap().getLoadStatus() != LoadStatus.LOADED) {
            throw new IllegalStateException("Map view cannot be null and must have a loaded map");
        }
        switch (creationMode) {
            case POINT:
                mSketchTool = new PointSketchTool(this.mMapViewImpl, this);
                break;
            case POLYLINE:
                mSketchTool = new VertexSketchTool.PolylineVertexSketchTool(this.mMapViewImpl, this);
                break;
            case POLYGON:
                mSketchTool = new VertexSketchTool.PolygonVertexSketchTool(this.mMapViewImpl, this);
                break;
            case MULTIPOINT:
                mSketchTool = new MultipointSketchTool(this.mMapViewImpl, this);
                break;
            case FREEHAND_LINE:
                mSketchTool = new FreehandTools.FreehandLineSketchTool(this.mMapViewImpl, this);
                break;
            case FREEHAND_POLYGON:
                mSketchTool = new FreehandTools.FreehandPolygonSketchTool(this.mMapViewImpl, this);
                break;
            default:
                throw new UnsupportedOperationException("Not implemented");
        }
        // The mode and configuration are only recorded once a tool was created for a supported
        // mode.
        this.mSketchCreationMode = creationMode;
        this.mEditConfiguration = sketchEditConfiguration;
        // Set the initial values to the new overlay
        this.mSketchOverlay.setOpacity(mOpacity);
        this.mSketchOverlay.setVisible(mVisible);

        if (geometry != null) {
            // Callers coming through startWithGeometry have already checked this pair, so a
            // mismatch is not expected here.
            this.checkGeometryMode(geometry, this.mSketchCreationMode);
            mSketchTool.setGeometry(geometry);
            mSketchTool.updateGraphics();
            mSketchTool.refreshView();
        }
        // if all previous is correct, start sketching
        this.mStarted = true;
    }
}
