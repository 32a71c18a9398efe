package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

/**
 * Pairs a load status listener with a way of delivering events to it. Removal matches runners by
 * listener identity.
 */
public abstract class LoadStatusChangedRunner {


    protected final LoadStatusChangedListener listener;

    public LoadStatusChangedRunner(LoadStatusChangedListener listener) {
        this.listener = listener;
    }

  public LoadStatusChangedListener getListener(){
    return listener;
  }

  /**
     * Dispatch to the registered load status changed listener.
     *
     * @param event the event to dispatch
     */
    abstract void dispatchStatusChanged(LoadStatusChangedEvent event);
}
