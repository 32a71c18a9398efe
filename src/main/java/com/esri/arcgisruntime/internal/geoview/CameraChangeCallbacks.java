/*
 * Bridges three native camera-change callbacks (distance, heading offset and pitch offset) to the
 * public listener interfaces for one camera controller. The constructor builds each core callback
 * as an anonymous class. When fired, that class wraps the given controller in a new event and
 * hands it to every runner registered for that kind of change. Callers obtain these callbacks
 * through the getters and register them with the native side. Listeners are added and removed per
 * kind, and each is wrapped in a ListenerRunner whose onEvent calls the matching listener method.
 */
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.internal.jni.CoreCameraDistanceChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreCameraHeadingOffsetChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreCameraPitchOffsetChangedCallback;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.CameraDistanceChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraDistanceChangedListener;
import com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedListener;
import com.esri.arcgisruntime.mapping.view.CameraPitchOffsetChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraPitchOffsetChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A collection of listener runners for CameraController changed events.
 */
public final class CameraChangeCallbacks<T extends CameraController> {
  /**
   * Created once in the constructor, and the getters return these same instances. The native side
   * reaches the runner lists below only through them.
   */
  private final CoreCameraDistanceChangedCallback mCoreDistanceChangedCallback;
  private final CoreCameraHeadingOffsetChangedCallback mCoreHeadingOffsetChangedCallback;
  private final CoreCameraPitchOffsetChangedCallback mCorePitchOffsetChangedCallback;
  /**
   * Copy-on-write lists make each dispatch loop iterate a snapshot. A listener added or removed
   * during a dispatch takes effect from the next change, and no ConcurrentModificationException
   * arises.
   */
  private final List<ListenerRunner<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>>>
    mDistanceChangedRunners = new CopyOnWriteArrayList<>();
  private final List<ListenerRunner<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>>>
    mHeadingOffsetChangedRunners = new CopyOnWriteArrayList<>();
  private final List<ListenerRunner<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>>>
    mPitchOffsetChangedRunners = new CopyOnWriteArrayList<>();

  /**
   * All three callbacks capture this controller, and it becomes the source of every event they
   * create.
   */
  public CameraChangeCallbacks(final T controller) {
    this.mCoreDistanceChangedCallback = new CoreCameraDistanceChangedCallback() {
      @Override
      public void onCameraDistanceChanged() {
        // No event is built when nobody listens. With two runners, one event object is created and
        // the same instance goes to both.
        if (!mDistanceChangedRunners.isEmpty()) {
          CameraDistanceChangedEvent<T> event = new CameraDistanceChangedEvent<>(controller);
          for (ListenerRunner<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>> runner : mDistanceChangedRunners) {
            runner.dispatch(event);
          }
        }
      }
    };
    this.mCoreHeadingOffsetChangedCallback = new CoreCameraHeadingOffsetChangedCallback() {
      @Override
      public void onCameraHeadingOffsetChanged() {
        // One shared event per change, built only when at least one heading runner is registered.
        if (!mHeadingOffsetChangedRunners.isEmpty()) {
          CameraHeadingOffsetChangedEvent<T> event = new CameraHeadingOffsetChangedEvent<>(controller);
          for (ListenerRunner<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>> runner : mHeadingOffsetChangedRunners) {
            runner.dispatch(event);
          }
        }
      }
    };
    this.mCorePitchOffsetChangedCallback = new CoreCameraPitchOffsetChangedCallback() {
      @Override
      public void onCameraPitchOffsetChanged() {
        if (!mPitchOffsetChangedRunners.isEmpty()) {
          CameraPitchOffsetChangedEvent<T> event = new CameraPitchOffsetChangedEvent<>(controller);
          for (ListenerRunner<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>> runner : mPitchOffsetChangedRunners) {
            runner.dispatch(event);
          }
        }
      }
    };
  }

  /**
   * Hand this to the native camera so that distance changes reach listeners added through
   * addDistanceChangedListener.
   */
  public CoreCameraDistanceChangedCallback getCoreDistanceChangedCallback() {
    return mCoreDistanceChangedCallback;
  }

  public CoreCameraHeadingOffsetChangedCallback getCoreHeadingOffsetChangedCallback() {
    return mCoreHeadingOffsetChangedCallback;
  }

  public CoreCameraPitchOffsetChangedCallback getCorePitchOffsetChangedCallback() {
    return mCorePitchOffsetChangedCallback;
  }

  public void addDistanceChangedListener(final CameraDistanceChangedListener<T> listener) {
    // The listener is checked for null before any runner is wrapped around it.
    Preconditions.checkNotNull(listener, "listener");
    // Each call adds a new runner with no duplicate check, so adding the same listener twice makes
    // it run twice per change.
    mDistanceChangedRunners.add(new ListenerRunner<CameraDistanceChangedListener<T>, CameraDistanceChangedEvent<T>>(listener) {
      @Override
      protected void onEvent(CameraDistanceChangedEvent<T> event) {
        listener.cameraDistanceChanged(event);
      }
    });
  }

  public boolean removeDistanceChangedListener(CameraDistanceChangedListener<T> listener) {
    // Removal is delegated to ListenerRunner.removeListener with this list and the listener, and
    // its boolean result is returned unchanged.
    return ListenerRunner.removeListener(mDistanceChangedRunners, listener);
  }

  public boolean removeHeadingOffsetChangedListener(CameraHeadingOffsetChangedListener<T> listener) {
    return ListenerRunner.removeListener(mHeadingOffsetChangedRunners, listener);
  }

  public void addHeadingOffsetChangedListener(final CameraHeadingOffsetChangedListener<T> listener) {
    Preconditions.checkNotNull(listener, "listener");
    mHeadingOffsetChangedRunners.add(new ListenerRunner<CameraHeadingOffsetChangedListener<T>, CameraHeadingOffsetChangedEvent<T>>(listener) {
      @Override protected void onEvent(CameraHeadingOffsetChangedEvent<T> event) {
        listener.cameraHeadingOffsetChanged(event);
      }
    });
  }

  public boolean removePitchOffsetChangedListener(CameraPitchOffsetChangedListener<T> listener) {
    return ListenerRunner.removeListener(mPitchOffsetChangedRunners, listener);
  }

  public void addPitchOffsetChangedListener(final CameraPitchOffsetChangedListener<T> listener) {
    Preconditions.checkNotNull(listener, "listener");
    mPitchOffsetChangedRunners.add(new ListenerRunner<CameraPitchOffsetChangedListener<T>, CameraPitchOffsetChangedEvent<T>>(listener) {
      @Override protected void onEvent(CameraPitchOffsetChangedEvent<T> event) {
        listener.cameraPitchOffsetChanged(event);
      }
    });
  }
}
