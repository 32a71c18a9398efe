/*
 * Adapts a native CoreGeoView to the public GeoView API. The constructor hooks six listener
 * proxies into the native view. Each proxy turns a native callback into a public event and passes
 * it to the wrapped listeners held in a copy-on-write list for that event kind. The add and remove
 * methods fill and drain those lists, and dispose clears them all once before disposing the native
 * view. Identify, viewpoint and bookmark calls start a native CoreTask and wrap it in a
 * CoreElementFuture, whose processResult converts the native element into public result types.
 * Graphics overlays are exposed through an inner list that delegates to a ListenableListImpl over
 * the native overlay vector and rejects an overlay already present on single-element inserts.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreElementFuture;
import com.esri.arcgisruntime.internal.jni.AttributionListenerProxy;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDevice;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLayerViewState;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.DeviceAction;
import com.esri.arcgisruntime.internal.jni.DrawStatusEvent;
import com.esri.arcgisruntime.internal.jni.DrawStatusListenerProxy;
import com.esri.arcgisruntime.internal.jni.InternalListener;
import com.esri.arcgisruntime.internal.jni.LayerViewStateListenerProxy;
import com.esri.arcgisruntime.internal.jni.NavigationListenerProxy;
import com.esri.arcgisruntime.internal.jni.SpatialReferenceListenerProxy;
import com.esri.arcgisruntime.internal.jni.ViewpointListenerProxy;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.LegendInfoConverter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.SelectionProperties;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base implementation for a GeoView. Receives events from the CoreGeoView through listener proxies and
 * dispatches them to registered public listeners.
 */
public abstract class GeoViewBase {

  /**
   * Native view that nearly every method delegates to; dispose disposes it at most once.
   */
  private final CoreGeoView mCoreGeoView;
  /**
   * Public view used as the source of every event the proxies build.
   */
  private final GeoView mGeoView;
  /**
   * The same factor is passed unchanged to both zoomIn and zoomOut, so this one value sets the
   * step in both directions.
   */
  private final double mZoomFactor;
  /**
   * Built once in the constructor over the native overlay vector; getGraphicsOverlays returns this
   * same instance on every call.
   */
  private final GraphicsOverlayList mGraphicOverlays;

  /**
   * Each runner list is a CopyOnWriteArrayList, so a proxy iterates a snapshot. A listener added
   * or removed during dispatch, or from another thread, neither breaks the loop nor changes who
   * receives the current event. Adds do not check for duplicates, so a listener added twice is
   * called twice per event.
   */
  private final List<DrawStatusRunner> mDrawStatusChangedRunners = new CopyOnWriteArrayList<>();
  private final List<SpatialReferenceRunner>
      mSpatialReferenceChangedRunners = new CopyOnWriteArrayList<>();
  private final List<NavigationListenerBase>
      mNavigationChangedRunners = new CopyOnWriteArrayList<>();
  private final List<LayerViewStateRunner>
      mLayerViewStateChangedRunners = new CopyOnWriteArrayList<>();
  private final List<ViewpointRunner>
      mViewpointChangedRunners = new CopyOnWriteArrayList<>();
  private final List<AttributionRunner>
      mAttributionTextChangedRunners = new CopyOnWriteArrayList<>();

  /**
   * Filled lazily by getSelectionProperties from the native view on the first call and reused
   * afterwards; nothing in this class replaces it.
   */
  private SelectionProperties mSelectionProperties;
  /**
   * Cache for getTimeExtent. setTimeExtent writes it directly, and setting null makes the next
   * getTimeExtent read the native value again.
   */
  private TimeExtent mTimeExtent;

  /**
   * Guards dispose, so the runner lists are cleared and the native view disposed at most once,
   * even if two threads call dispose together.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * DrawStatus changed listener proxy. Will dispatch events to any registered listeners.
   */
  private final DrawStatusListenerProxy mDrawStatusChangedListener = new
      DrawStatusListenerProxy() {

        @Override
        public void onDrawStatusChanged(DrawStatusEvent drawStatusEvent) {
          // The event is built only when at least one runner is registered, so a callback with no
          // listeners costs only this check.
          if (!mDrawStatusChangedRunners.isEmpty()) {
            // The native draw status is converted to the public DrawStatus once, and that single
            // event object is shared by every runner.
            DrawStatusChangedEvent event = new DrawStatusChangedEvent(mGeoView,
                EnumConverter.toDrawStatus(
                    drawStatusEvent));
            for (DrawStatusRunner drawStatusRunner : mDrawStatusChangedRunners) {
              drawStatusRunner.onDrawStatusChanged(event);
            }
          }
        }
      };

  /**
   * SpatialReference changed listener proxy. Will dispatch events to any registered listeners.
   */
  private final SpatialReferenceListenerProxy mSpatialReferenceChangedListener = new
      SpatialReferenceListenerProxy() {

        @Override
        public void onSpatialReferenceChanged() {
          if (!mSpatialReferenceChangedRunners.isEmpty()) {
            SpatialReferenceChangedEvent event = new SpatialReferenceChangedEvent(mGeoView);
            for (SpatialReferenceRunner spatialRefRunner : mSpatialReferenceChangedRunners) {
              spatialRefRunner.onSpatialReferenceChanged(event);
            }
          }
        }
      };

  /**
   * Navigation changed listener proxy. Will dispatch events to any registered listeners.
   */
  private final NavigationListenerProxy mNavigationChangedListener = new
      NavigationListenerProxy() {

        @Override
        public void onNavigationChanged(boolean navigating) {
          // The navigating flag goes into one shared event. Entries are NavigationListenerBase
          // objects and are reached through dispatchNavigationChanged rather than by a direct
          // listener call.
          if (!mNavigationChangedRunners.isEmpty()) {
            NavigationChangedEvent event = new NavigationChangedEvent(mGeoView, navigating);
            for (NavigationListenerBase navigationListener : mNavigationChangedRunners) {
              navigationListener.dispatchNavigationChanged(event);
            }
          }
        }
      };

  /**
   * LayerViewState changed listener proxy. Will dispatch events to any registered listeners.
   */
  private final LayerViewStateListenerProxy mLayerViewStateChangedListener = new
      LayerViewStateListenerProxy() {

        @Override
        public void onLayerViewStateChanged(CoreLayer coreLayer,
            CoreLayerViewState coreLayerViewState) {
          // The finally block disposes the native view state whether dispatch completes or a
          // runner throws.
          try {
            if (!mLayerViewStateChangedRunners.isEmpty()) {
              // With listeners present, the native layer is handed to EnumConverter.toLayer. The
              // status set and any error are read from the view state before the finally block
              // disposes it.
              Layer layer = EnumConverter.toLayer(coreLayer);
              LayerViewStateChangedEvent event = new LayerViewStateChangedEvent(mGeoView,
                  layer,
                  EnumConverter.toLayerViewStatuses(coreLayerViewState.getStatus()),
                  ArcGISRuntimeException
                      .createFromInternal(coreLayerViewState.getError()));
              for (LayerViewStateRunner layerViewStateRunner : mLayerViewStateChangedRunners) {
                layerViewStateRunner.onLayerViewStateChanged(event);
              }
            } else {
              // With no listeners the native layer is never converted, so it is disposed here
              // instead.
              coreLayer.dispose();
            }
          } finally {
            coreLayerViewState.dispose();
          }
        }
      };

  /**
   * Viewpoint changed listener proxy. Will dispatch events to any registered listeners.
   */
  private final ViewpointListenerProxy mViewpointChangedListener = new ViewpointListenerProxy() {
    @Override
    public void onViewpointChanged() {
      if (!mViewpointChangedRunners.isEmpty()) {
        ViewpointChangedEvent event = new ViewpointChangedEvent(mGeoView);
        for (ViewpointRunner viewpointRunner : mViewpointChangedRunners) {
          viewpointRunner.onViewpointChanged(event);
        }
      }
    }
  };

  /**
   * Attribution changed listener proxy. Will dispatch events to any registered listeners.
   */
  private final AttributionListenerProxy mAttributionChangedListener = new
      AttributionListenerProxy() {
        @Override
        public void onAttributionTextChanged() {
          if (!mAttributionTextChangedRunners.isEmpty()) {
            AttributionTextChangedEvent event = new AttributionTextChangedEvent(mGeoView);
            for (AttributionRunner attributionTextChangedRunner : mAttributionTextChangedRunners) {
              attributionTextChangedRunner.onAttributionTextChanged(event);
            }
          }
        }
      };

  /**
   * Creates a GeoViewBase implementation.
   *
   * @param geoView        the GeoView that we are providing the implementation for.
   * @param coreGeoView    the underlying native GeoView
   * @param zoomedInFactor the factor used when zooming in or out at a screen point.
   */
  public GeoViewBase(GeoView geoView, CoreGeoView coreGeoView, double zoomedInFactor) {
    // Field initializers, including the six listener proxies and the empty runner lists, run
    // before this body, so every proxy passed to the native view below is already built.
    mGeoView = geoView;
    mCoreGeoView = coreGeoView;
    mGraphicOverlays = new GraphicsOverlayList(coreGeoView.getGraphicsOverlays());
    mZoomFactor = zoomedInFactor;

    // listeners
    coreGeoView.setDrawStatusChangedListener(mDrawStatusChangedListener);
    // Each proxy checks its own runner list. A callback that arrives before any listener is added
    // therefore finds an empty list and builds no event.
    coreGeoView.setSpatialReferenceChangedListener(mSpatialReferenceChangedListener);
    coreGeoView.setNavigationChangedListener(mNavigationChangedListener);
    coreGeoView.setLayerViewStateChangedListener(mLayerViewStateChangedListener);
    coreGeoView.setViewpointChangedListener(mViewpointChangedListener);
    coreGeoView.setAttributionChangedListener(mAttributionChangedListener);
  }

  public CoreTask getTask() {
    return mCoreGeoView.getTask();
  }

  public TimeExtent getTimeExtent() {
    // On the first call the native time extent is wrapped and cached; later calls return the
    // cached object without asking the native view.
    if (mTimeExtent == null) {
      mTimeExtent = TimeExtent.createFromInternal(mCoreGeoView.getTimeExtent());
    }
    return mTimeExtent;
  }

  public SelectionProperties getSelectionProperties() {
    if (mSelectionProperties == null) {
      mSelectionProperties = SelectionProperties.createFromInternal(mCoreGeoView.getSelectionProperties());
    }
    return mSelectionProperties;
  }

  public void reset() {
    mCoreGeoView.reset();
  }

  public void dispose() {
    // compareAndSet lets only the first caller through; every later call returns without doing
    // anything.
    if (mDisposed.compareAndSet(false, true)) {
      // clear down the runner lists
      mDrawStatusChangedRunners.clear();
      mSpatialReferenceChangedRunners.clear();
      mNavigationChangedRunners.clear();
      mLayerViewStateChangedRunners.clear();
      mViewpointChangedRunners.clear();
      mAttributionTextChangedRunners.clear();

      // The lists are cleared before the native view is disposed, so any proxy callback arriving
      // during or after disposal finds no runners.
      mCoreGeoView.dispose();
    }
  }

  /**
   * A new runner wraps the listener on every call. Removal matches on the wrapped listener, not on
   * the runner.
   */
  public void addViewpointChangedListener(ViewpointChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mViewpointChangedRunners.add(new ViewpointRunnerImpl(listener));
  }

  /**
   * This method returns false for null instead of throwing. Only the first runner whose listener
   * is the same object (==) is removed, so a listener added twice needs two calls. It returns
   * false when nothing matches.
   */
  public boolean removeViewpointChangedListener(ViewpointChangedListener listener) {
    if (listener == null) {
      return false;
    }
    for (ViewpointRunner viewpointRunner : mViewpointChangedRunners) {
      if (viewpointRunner.getListener() == listener) {
        return mViewpointChangedRunners.remove(viewpointRunner);
      }
    }
    return false;
  }

  public boolean isNavigating() {
    return mCoreGeoView.isNavigating();
  }

  public boolean isDrawing() {
    return mCoreGeoView.isDrawing();
  }

  public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
    return mGraphicOverlays;
  }

  public String getAttributionText() {
    if (mCoreGeoView.getHandle() == 0) {
      return "";
    } else {
      return mCoreGeoView.getAttributionText();
    }
  }

  public boolean isLayerViewUpdating() {
    return mCoreGeoView.isLayerViewUpdating();
  }

  /**
   * Turns a task whose result element holds an array into an unmodifiable list of layer results,
   * kept in array order. A null array yields an empty list.
   */
  private ListenableFuture<List<IdentifyLayerResult>> wrapLayerResults(CoreTask task) {
    return new CoreElementFuture(task) {
      @Override
      protected List<IdentifyLayerResult> processResult(CoreElement coreElement) {

        List<IdentifyLayerResult> identifyResults = new ArrayList<>();
        CoreArray layerResults = coreElement.getArray();
        if (layerResults != null) {
          // The index is declared long and passed straight to getElement. For example, a size of 3
          // visits elements 0, 1 and 2.
          for (long i = 0; i < layerResults.getSize(); i++) {

            CoreElement element = layerResults.getElement(i);
            identifyResults.add(IdentifyLayerResult.createFromInternal(element.getIdentifyLayerResult()));
            // Each native element is destroyed right after its public result is built, and the
            // array itself is disposed after the loop.
            element.destroy();
          }
          layerResults.dispose();
        }
        // Callers get a read-only view, so an attempt to add to it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(identifyResults);
      }
    };
  }

  public void saveDevice(CoreDevice device) {
    // Saving and recycling both go through applyDeviceAction and differ only in the DeviceAction
    // passed.
    mCoreGeoView.applyDeviceAction(device, DeviceAction.SAVE);
  }

  public void addInternalListener(InternalListener listener) {
    mCoreGeoView.addInternalListener(listener);
  }

  public void recycleDevice(CoreDevice device) {
    mCoreGeoView.applyDeviceAction(device, DeviceAction.RECYCLE);
  }

  public DrawStatus getDrawStatus() {
    return EnumConverter.toDrawStatus(mCoreGeoView.getDrawStatus());
  }

  public boolean isInteracting() {
    return mCoreGeoView.isInteracting();
  }

  public void setAnimating(boolean enabled) {
    mCoreGeoView.setAnimating(enabled);
  }

  /**
   * The native task is wrapped in BooleanResultFuture, whose value is the task's boolean result.
   * The null check runs before any native call.
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new BooleanResultFuture(mCoreGeoView.setViewpointAsync(viewpoint.getInternal()));
  }

  public void setViewpoint(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    mCoreGeoView.setViewpoint(viewpoint.getInternal());
  }

  /**
   * Null throws NullPointerException here. Otherwise the first runner holding this exact listener
   * object is removed, and false is returned if none does. The other remove methods below follow
   * the same rule.
   */
  public boolean removeDrawStatusChangedListener(DrawStatusChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (DrawStatusRunner drawStatusRunner : mDrawStatusChangedRunners) {
      if (drawStatusRunner.getListener() == listener) {
        return mDrawStatusChangedRunners.remove(drawStatusRunner);
      }
    }
    return false;
  }

  /**
   * The public type is mapped to the native viewpoint type. A new Viewpoint is wrapped around the
   * native result on every call, with no caching.
   */
  public Viewpoint getCurrentViewpoint(Viewpoint.Type viewpointType) {
    Preconditions.checkNotNull(viewpointType, "viewpointType");
    return Viewpoint.createFromInternal(mCoreGeoView.getCurrentViewpoint(EnumConverter.toCoreViewpointType(viewpointType)));
  }

  /**
   * The duration is passed through to the native call unchanged; this method checks no range for
   * it.
   */
  public ListenableFuture<Boolean> setViewpointScaleAsync(Viewpoint viewpoint, float duration) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new BooleanResultFuture(mCoreGeoView.setViewpointScaleAsync(viewpoint.getInternal(), duration));
  }

  public boolean removeSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (SpatialReferenceRunner srRunner : mSpatialReferenceChangedRunners) {
      if (srRunner.getListener() == listener) {
        return mSpatialReferenceChangedRunners.remove(srRunner);
      }
    }
    return false;
  }

  /**
   * Returns the view status of the specified layer in the GeoView. The native view state is disposed before
   * returning.
   *
   * @param layer the layer to get the view status for
   * @return an EnumSet of LayerViewStatus values.
   */
  public EnumSet<LayerViewStatus> getLayerViewStatus(Layer layer) {
    // viewState starts as null so the finally block disposes only a state that getLayerViewState
    // actually returned. If that call throws, nothing is disposed.
    Preconditions.checkNotNull(layer, "layer");
    CoreLayerViewState viewState = null;
    try {

      viewState = mCoreGeoView.getLayerViewState(layer.getInternal());
      // The status set is converted before the finally block disposes the native state, so the
      // returned EnumSet is built before that disposal.
      return EnumConverter.toLayerViewStatuses(viewState.getStatus());

    } finally {
      if (viewState != null) {
        viewState.dispose();
      }
    }
  }

  public boolean removeAttributionTextChangedListener(AttributionTextChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (AttributionRunner runner : mAttributionTextChangedRunners) {
      if (runner.getListener() == listener) {
        return mAttributionTextChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {

    Objects.requireNonNull(listener, "listener must not be null");
    mDrawStatusChangedRunners.add(new DrawStatusRunnerImpl(listener));
  }

  public boolean removeNavigationChangedListener(NavigationChangedListener listener) {

    Objects.requireNonNull(listener, "listener must not be null");
    for (NavigationListenerBase navRunner : mNavigationChangedRunners) {
      if (navRunner.getListener() == listener) {
        return mNavigationChangedRunners.remove(navRunner);
      }
    }
    return false;
  }

  public void addSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {

    Objects.requireNonNull(listener, "listener must not be null");
    mSpatialReferenceChangedRunners.add(new SpatialReferenceRunnerImpl(listener));
  }

  public void addAttributionTextChangedListener(AttributionTextChangedListener listener) {

    Objects.requireNonNull(listener, "listener must not be null");
    mAttributionTextChangedRunners.add(new AttributionRunnerImpl(listener));
  }

  public boolean removeLayerViewStateChangedListener(LayerViewStateChangedListener listener) {

    Objects.requireNonNull(listener, "listener must not be null");
    for (LayerViewStateRunner layerStateRunner : mLayerViewStateChangedRunners) {
      if (layerStateRunner.getListener() == listener) {
        return mLayerViewStateChangedRunners.remove(layerStateRunner);
      }
    }
    return false;
  }

  public void addNavigationChangedListener(NavigationChangedListener listener) {

    Objects.requireNonNull(listener, "listener must not be null");
    // Navigation listeners are wrapped in MainThreadNavigationListener, while the other event
    // kinds use their own RunnerImpl classes.
    mNavigationChangedRunners.add(new MainThreadNavigationListener(listener));
  }

  /**
   * Single-result counterpart of wrapLayerResults: the element holds one identify layer result,
   * which is converted directly.
   */
  private ListenableFuture<IdentifyLayerResult> wrapLayerResult(CoreTask task) {
    return new CoreElementFuture(task) {
      @Override
      protected IdentifyLayerResult processResult(CoreElement coreElement) {
        return IdentifyLayerResult.createFromInternal(coreElement.getIdentifyLayerResult());
      }
    };
  }

  public void addLayerViewStateChangedListener(LayerViewStateChangedListener listener) {

    Objects.requireNonNull(listener, "listener must not be null");
    mLayerViewStateChangedRunners.add(new LayerViewStateRunnerImpl(listener));
  }

  /**
   * Identifies the layers at the given screen point.
   *
   * @param screenPoint      the location to identify
   * @param tolerance        the tolerance around the point, from 0 to 100
   * @param returnPopupsOnly whether or not to return only popups
   * @return a future which will contain the identify results of the layers
   */
  public ListenableFuture<List<IdentifyLayerResult>> identifyLayers(double[] screenPoint,
      double tolerance,
      boolean returnPopupsOnly) {

    // Both checks run before the native call, so a null point or a tolerance outside 0 to 100
    // throws here and no task is started.
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    // This form passes no maximum count to the native identifyLayers.
    return wrapLayerResults(mCoreGeoView.identifyLayers(screenPoint, tolerance, returnPopupsOnly));
  }

  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlay(
      GraphicsOverlay graphicsOverlay,
      double[] screenPoint,
      double tolerance,
      boolean returnPopupsOnly,
      int maximumResults) {

    Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    // maximumResults must be -1 or positive, and it is checked before the native task is started.
    validateMaximumResults(maximumResults);

    // The anonymous future takes the single graphics overlay result out of the completed element.
    return new CoreElementFuture(
        mCoreGeoView
            .identifyGraphicsOverlay(graphicsOverlay.getInternal(), screenPoint, tolerance, returnPopupsOnly,
                maximumResults)) {
      @Override
      protected IdentifyGraphicsOverlayResult processResult(CoreElement coreElement) {
        return IdentifyGraphicsOverlayResult.createFromInternal(coreElement.getIdentifyGraphicsOverlayResult());
      }
    };
  }

  /**
   * Identifies the layers at the given screen point, limited to the given number of results.
   *
   * @param screenPoint      the location to identify
   * @param tolerance        the tolerance around the point, from 0 to 100
   * @param returnPopupsOnly whether or not to return only popups
   * @param maximumResults   the maximum number of results; must be -1 or greater than 0
   * @return a future which will contain the identify results of the layers
   */
  public ListenableFuture<List<IdentifyLayerResult>> identifyLayersWithLimit(double[] screenPoint,
      double tolerance,
      boolean returnPopupsOnly,
      int maximumResults) {

    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    // For example, 10 and -1 pass, while 0 and -5 throw IllegalArgumentException before any native
    // work.
    validateMaximumResults(maximumResults);
    return wrapLayerResults(
        mCoreGeoView.identifyLayers(screenPoint, tolerance, returnPopupsOnly, maximumResults));
  }

  /**
   * This method takes no maximum count and calls the native identifyGraphicsOverlay form without
   * one.
   */
  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayWithLimit(
      GraphicsOverlay graphicsOverlay, double[] screenPoint, double tolerance,
      boolean returnPopupsOnly) {

    Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);

    return new CoreElementFuture(
        mCoreGeoView.identifyGraphicsOverlay(graphicsOverlay.getInternal(), screenPoint, tolerance, returnPopupsOnly)) {
      @Override
      protected IdentifyGraphicsOverlayResult processResult(CoreElement coreElement) {
        return IdentifyGraphicsOverlayResult.createFromInternal(coreElement.getIdentifyGraphicsOverlayResult());
      }
    };
  }

  public void zoomInAt(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // Zooming in and zooming out share mZoomFactor and differ only in which native method is
    // called.
    mCoreGeoView.zoomIn(screenPoint, mZoomFactor);
  }

  public void setInteractive(boolean interactive) {
    mCoreGeoView.setInteractive(interactive);
  }

  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlays(
      double[] screenPoint,
      double tolerance,
      boolean returnPopupsOnly,
      int maximumResults) {

    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    validateMaximumResults(maximumResults);
    // wrapGraphicsOverlayResults converts the result array through LegendInfoConverter.
    return wrapGraphicsOverlayResults(
        mCoreGeoView.identifyGraphicsOverlays(screenPoint, tolerance, returnPopupsOnly, maximumResults));
  }

  public void removeDevice(CoreDevice device) {
    mCoreGeoView.removeDevice(device);
  }

  /**
   * Same checks as identifyGraphicsOverlays, but no result limit is passed to the native call.
   */
  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAll(
      double[] screenPoint, double tolerance, boolean returnPopupsOnly) {

    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    return wrapGraphicsOverlayResults(
        mCoreGeoView.identifyGraphicsOverlays(screenPoint, tolerance, returnPopupsOnly));
  }

  private ListenableFuture<List<IdentifyGraphicsOverlayResult>> wrapGraphicsOverlayResults(
      CoreTask task) {

    return new CoreElementFuture(task) {
      @Override
      protected List<IdentifyGraphicsOverlayResult> processResult(CoreElement coreElement) {
        // The whole native array goes to LegendInfoConverter, which builds the returned list.
        return LegendInfoConverter.toIdentifyGraphicsOverlayResults(coreElement.getArray());
      }
    };
  }

  public ListenableFuture<IdentifyLayerResult> identifyLayer(Layer layer,
      double[] screenPoint,
      double tolerance,
      boolean returnPopupsOnly) {

    Preconditions.checkNotNull(layer, "layer");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    // After the layer and tolerance checks, the single-layer task is wrapped by wrapLayerResult.
    return wrapLayerResult(
        mCoreGeoView.identifyLayer(layer.getInternal(), screenPoint, tolerance, returnPopupsOnly));
  }

  public ListenableFuture<IdentifyLayerResult> identifyLayerWithLimit(Layer layer,
      double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {

    Preconditions.checkNotNull(layer, "layer");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // The count is checked last, so an invalid count is reported only when the layer, tolerance
    // and point checks have passed.
    validateMaximumResults(maximumResults);
    return wrapLayerResult(
        mCoreGeoView.identifyLayer(layer.getInternal(), screenPoint, tolerance, returnPopupsOnly,
            maximumResults));
  }

  /**
   * Throws if maximum results is 0 or less than -1.
   *
   * @param maximumResults The number to check
   */
  private void validateMaximumResults(int maximumResults) {

    // Accepted values are -1 and every positive int. For example, -1 fails neither test, 0 fails
    // the first test and -2 fails the second.
    if (maximumResults == 0 || maximumResults < -1) {
      throw new IllegalArgumentException(
          String.format("Parameter %s is out of range", "maximumResults"));
    }
  }

  public void zoomOutAt(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    mCoreGeoView.zoomOut(screenPoint, mZoomFactor);
  }

  /**
   * Future that converts the task result to a Boolean.
   */
  protected final class BooleanResultFuture extends CoreElementFuture {
    protected BooleanResultFuture(CoreTask task) {
      super(task);
    }

    @Override
    protected Boolean processResult(CoreElement coreElement) {
      return coreElement.getBoolean();
    }
  }

  public void addDevice(CoreDevice device) {
    mCoreGeoView.addDevice(device);
  }

  public void setViewSize(int width, int height) {
    mCoreGeoView.setViewSize(width, height);
  }

  public void setTimeExtent(TimeExtent timeExtent) {
    // A null extent is passed to the native view as null and also clears the cache, so the next
    // getTimeExtent reads the native value again.
    mCoreGeoView.setTimeExtent(timeExtent != null ? timeExtent.getInternal() : null);
    mTimeExtent = timeExtent;
  }

  public ListenableFuture<Boolean> setBookmarkAsync(Bookmark bookmark) {
    Preconditions.checkNotNull(bookmark, "bookmark");
    // Same boolean unwrapping as BooleanResultFuture, written inline for the bookmark task.
    return new CoreElementFuture(mCoreGeoView.setBookmarkAsync(bookmark.getInternal())) {
      @Override
      protected Boolean processResult(CoreElement coreElement) {
        return coreElement.getBoolean();
      }
    };
  }

  /**
   * A ListenableList of GraphicsOverlays backed by the CoreGeoView's overlay vector.
   */
  private final class GraphicsOverlayList implements ListenableList<GraphicsOverlay> {

    /**
     * All list contents and change listeners live in this ListenableListImpl over the native
     * vector. The outer class adds only the duplicate check.
     */
    private final ListenableListImpl<GraphicsOverlay>
        mListenableListImpl;

    GraphicsOverlayList(CoreVector vector) {
      // Both this wrapper and the native vector are handed to ListenableListImpl.
      mListenableListImpl = new ListenableListImpl<>(this, vector);
    }

    @Override
    public int size() {
      return mListenableListImpl.size();
    }

    @Override
    public boolean isEmpty() {
      return mListenableListImpl.isEmpty();
    }

    /**
     * The named methods getOverlay, addOverlay, insertOverlay, replaceOverlay and removeOverlayAt
     * do the work, and the matching List overrides call them.
     */
    public GraphicsOverlay getOverlay(int index) {
      return mListenableListImpl.get(index);
    }

    @Override
    public GraphicsOverlay get(int index) {
      return getOverlay(index);
    }

    @Override
    public boolean contains(Object o) {
      return mListenableListImpl.contains(o);
    }

    /**
     * An overlay already in the list throws IllegalArgumentException before anything is added; a
     * null overlay is rejected the same way by ensureNotPresent.
     */
    public boolean addOverlay(GraphicsOverlay graphicsOverlay) {
      ensureNotPresent(graphicsOverlay);
      return mListenableListImpl.add(graphicsOverlay);
    }

    @Override
    public boolean add(GraphicsOverlay graphicsOverlay) {
      return addOverlay(graphicsOverlay);
    }

    public GraphicsOverlay removeOverlayAt(int index) {
      return mListenableListImpl.remove(index);
    }

    @Override
    public boolean remove(Object o) {
      return mListenableListImpl.remove(o);
    }

    @Override
    public void clear() {
      mListenableListImpl.clear();
    }

    @Override
    public Iterator<GraphicsOverlay> iterator() {
      return mListenableListImpl.iterator();
    }

    @Override
    public Object[] toArray() {
      return mListenableListImpl.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
      return mListenableListImpl.toArray(a);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
      return mListenableListImpl.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends GraphicsOverlay> c) {
      // Bulk adds delegate directly. ensureNotPresent runs only on single-element add, add at an
      // index and set.
      return mListenableListImpl.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends GraphicsOverlay> c) {
      return mListenableListImpl.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
      return mListenableListImpl.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
      return mListenableListImpl.retainAll(c);
    }

    /**
     * The duplicate check runs against the current contents before the element at index is
     * replaced.
     */
    public GraphicsOverlay replaceOverlay(int index, GraphicsOverlay graphicsOverlay) {
      ensureNotPresent(graphicsOverlay);
      return mListenableListImpl.set(index, graphicsOverlay);
    }

    @Override
    public int indexOf(Object o) {
      return mListenableListImpl.indexOf(o);
    }

    @Override
    public GraphicsOverlay set(int index, GraphicsOverlay element) {
      return replaceOverlay(index, element);
    }

    /**
     * Insertion is checked for duplicates first, then delegated with the index unchanged, so index
     * range handling is left to ListenableListImpl.
     */
    public void insertOverlay(int index, GraphicsOverlay graphicsOverlay) {
      ensureNotPresent(graphicsOverlay);
      mListenableListImpl.add(index, graphicsOverlay);
    }

    @Override
    public void add(int index, GraphicsOverlay element) {
      insertOverlay(index, element);
    }

    @Override
    public GraphicsOverlay remove(int index) {
      return removeOverlayAt(index);
    }

    @Override
    public int lastIndexOf(Object o) {
      return mListenableListImpl.lastIndexOf(o);
    }

    @Override
    public ListIterator<GraphicsOverlay> listIterator() {
      return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<GraphicsOverlay> listIterator(int index) {
      return mListenableListImpl.listIterator(index);
    }

    @Override
    public List<GraphicsOverlay> subList(int fromIndex, int toIndex) {
      return mListenableListImpl.subList(fromIndex, toIndex);
    }

    @Override
    public void addListChangedListener(ListChangedListener listener) {
      mListenableListImpl.addListChangedListener(listener);
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener listener) {
      return mListenableListImpl.removeListChangedListener(listener);
    }

    /**
     * Null is rejected first. Presence is then judged by this list's contains, which delegates to
     * ListenableListImpl.
     */
    private void ensureNotPresent(GraphicsOverlay graphicsOverlay) {
      Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
      if (contains(graphicsOverlay)) {
        throw new IllegalArgumentException("GraphicsOverlay is already in the list.");
      }
    }
  }
}
