package com.esri.arcgisruntime.internal.credentials;

import com.esri.arcgisruntime.security.AuthenticationManager;

/**
 * Wraps a listener registered on the credential cache.
 */
public abstract class CredentialCacheListenerRunner {

    /**
     * Stored as given, with no null check here; the cache manager checks before wrapping.
     */
    protected final AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener;

    /**
     * Creates a runner for the given listener.
     *
     * @param listener the wrapped listener
     */
    public CredentialCacheListenerRunner(AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Retrieves the wrapped listener.
     *
     * @return the wrapped listener
     */
    public AuthenticationManager.CredentialCache.CredentialCacheChangedListener getListener() {
        return listener;
    }
}
