package com.esri.arcgisruntime.internal.credentials;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.UiThreadUtils;
import com.esri.arcgisruntime.security.Credential;

/**
 * Credential changed listener runner that creates a Handler when it is constructed on the main thread.
 */
public final class HandlerCredentialChangedListenerRunner extends CredentialChangedListenerRunner {

    private Handler mHandler;

    /**
     * Creates the runner; a Handler is only created on the main thread.
     *
     * @param listener listens for changes of a credential
     */
    public HandlerCredentialChangedListenerRunner(Credential.CredentialChangedListener listener) {
        super(listener);
        // Off the main thread mHandler stays null; Handler() binds to the current thread's looper.
        if (UiThreadUtils.isMainThread()) {
            mHandler = new Handler();
        }
    }
}
