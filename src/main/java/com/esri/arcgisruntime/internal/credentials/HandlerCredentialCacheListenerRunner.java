package com.esri.arcgisruntime.internal.credentials;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.UiThreadUtils;
import com.esri.arcgisruntime.security.AuthenticationManager;

/**
 * Credential cache listener runner that creates a Handler when it is constructed on the main thread.
 */
public final class HandlerCredentialCacheListenerRunner extends CredentialCacheListenerRunner {

    private final Handler mHandler;

    /**
     * Creates the runner; a Handler is only created on the main thread.
     *
     * @param listener listens for changes within the credential cache
     */
    public HandlerCredentialCacheListenerRunner(AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener) {
        super(listener);
        // Handler() binds to the current thread's looper, so it is only created on the main
        // thread.
        if (UiThreadUtils.isMainThread()) {
            mHandler = new Handler();
        } else {
            // Off the main thread no Handler exists, and mHandler stays null.
            mHandler = null;
        }
    }
}
