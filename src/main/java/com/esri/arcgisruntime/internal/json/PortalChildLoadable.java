/*
 * Loadable that reports its status change, asks its request-required listener for a request, and
 * completes through the base class; it adds listeners that each fire on only the next done-loading
 * event.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.internal.jni.CoreDoneLoadingCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PortalChildLoadable extends LoadableBase {

  private final List<CoreDoneLoadingCallback> mPortalChildDoneListeners = new ArrayList<>();

  @Override
  protected void doLoad(final boolean reload) {
    // LoadableBase sets LOADING under its lock before calling doLoad, so this reports LOADING;
    // issueLoadRequest stores a CancelableRequest that cancelLoad can later cancel.
    notifyLoadStatusChanged();
    issueLoadRequest();
  }

  public void addDoneLoadingListener(CoreDoneLoadingCallback listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    synchronized (mPortalChildDoneListeners) {
      mPortalChildDoneListeners.add(listener);
    }
  }

  public void removeDoneLoadingListener(CoreDoneLoadingCallback listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    synchronized (mPortalChildDoneListeners) {
      mPortalChildDoneListeners.remove(listener);
    }
  }

  @Override
  protected void notifyDoneLoading() {
    // each added listener is notified once and then removed
    List<CoreDoneLoadingCallback> callbacks = new ArrayList<>();
    synchronized (mPortalChildDoneListeners) {
      callbacks.addAll(mPortalChildDoneListeners);
      // A listener added while these callbacks run lands in the cleared list and waits for the
      // next done-loading event.
      mPortalChildDoneListeners.clear();
    }
    // callbacks are invoked outside the lock
    for (CoreDoneLoadingCallback callback : callbacks) {
      callback.onDoneLoading(getLoadError());
    }
    // The base call then reaches the listener set through setDoneLoadingListener, which must be
    // set before loading completes.
    super.notifyDoneLoading();
  }
}
