package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.Cancelable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.util.Collection;

/**
 * Cancels the future of a pending request. While registered, it stays in its owning collection
 * until the future is done.
 */
public final class RequestDisposer implements Cancelable {

    // Holds the disposers whose futures are not yet done:
    private final Collection<RequestDisposer> mOwningCollection;

    // Handle to the currently executing Future task:
    private final ListenableFuture<?> mFuture;

    // Request that this disposer gets registered with:
    private final CoreRequest mPendingRequest;

    // Listens for a done state, so that this request can remove itself from the pending list:
    private final Runnable mFutureDoneListener = new Runnable() {
        @Override
        public void run() {
            // Runs on whatever thread completes the future, so removal goes through the
            // collection's own lock.
            removeFromCollection();
        }
    };

    /**
     * Guards register() against a second call; it is not synchronized, so concurrent calls are not
     * excluded.
     */
    private boolean mInitialized = false;

    /**
     * Creates a disposer for the given request and future.
     * @param pendingRequest request to register this disposer with
     * @param future execution handle to the future
     * @param owningCollection reference to the collection it belongs to
     */
    public RequestDisposer(CoreRequest pendingRequest, ListenableFuture<?> future, Collection<RequestDisposer> owningCollection) {
        // All three references are dereferenced later in register() and cancel(), so nulls are
        // rejected up front.
        if (pendingRequest == null || future == null || owningCollection == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "pendingRequest or future or owningCollection"));
        }

        mPendingRequest = pendingRequest;
        mFuture = future;
        mOwningCollection = owningCollection;
    }

    private void removeFromCollection() {
        // Locks on the collection itself, so every other user of the shared collection must
        // synchronize on the same object.
        synchronized (mOwningCollection) {
            mOwningCollection.remove(this);
        }
    }

    /**
     * Adds this disposer to its owning collection, registers it with the request and listens
     * for the future to be done. May only be called once.
     */
    public void register() {
        // A second registration would add this disposer to the collection twice and attach a
        // second done listener.
        if (mInitialized) {
            throw new IllegalStateException("RequestDisposer has already been initialized");
        }

        mInitialized = true;
        // The add happens before the done listener is attached; if the future is already done, the
        // listener still removes the entry.
        synchronized (mOwningCollection) {
            mOwningCollection.add(this);
        }

        mPendingRequest.setCancelable(this);
        // Must follow the add: adding the listener last means a removal can never run before the
        // add.
        mFuture.addDoneListener(mFutureDoneListener);
    }

    /**
     * Cancels with interruption, so a running download or request thread gets interrupted.
     */
    @Override
    public void cancel() {
        // Cancel the future/running task of the request:
        mFuture.cancel(true);
    }
}
