/*
 * Delivers load status events to one listener, routing them to the main thread when the runner was
 * built there.
 */
package com.esri.arcgisruntime.internal.loadable;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.UiThreadUtils;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

/**
 * Dispatches to a registered listener using a Handler.
 */
public class HandlerLoadStatusRunner extends LoadStatusChangedRunner {

    private Handler mHandler;

    public HandlerLoadStatusRunner(LoadStatusChangedListener listener) {
        super(listener);

        if (UiThreadUtils.isOnMainThread())
            this.mHandler = new Handler();
    }

    @Override
    void dispatchStatusChanged(final LoadStatusChangedEvent event) {
        // Posting happens only when a Handler was captured at construction, which needs the main
        // thread, and the current call is on another thread; otherwise the listener runs directly
        // on the calling thread.
        if(mHandler!=null && !UiThreadUtils.isOnMainThread()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.loadStatusChanged(event);
                }
            });
        }else{
            this.listener.loadStatusChanged(event);
        }
    }
}
