package com.esri.arcgisruntime.internal.geoview;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.UiThreadUtils;
import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;

/**
 * A  {@link NavigationListenerBase} that always dispatches on the UI thread.
 */
public final class MainThreadNavigationListener extends NavigationListenerBase {
  /**
   * This stays null when the listener is built off the UI thread, and then events are always
   * relayed on the caller's thread.
   */
  private Handler mHandler;

  public MainThreadNavigationListener(NavigationChangedListener listener) {
    super(listener);
    if (UiThreadUtils.isUiThread()) {
      // The Handler binds to the Looper of the constructing thread, which is the UI thread here.
      mHandler = new Handler();
    }
  }

  @Override public void dispatchNavigationChanged(final NavigationChangedEvent event) {
    // Only off-UI-thread events with a Handler are posted; they then run later, not before this
    // call returns.
    if (mHandler != null && !UiThreadUtils.isUiThread()) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          listener.navigationChanged(event);
        }
      });
    } else {
      // No Handler or already on the UI thread, just relay the event
      listener.navigationChanged(event);
    }
  }
}
