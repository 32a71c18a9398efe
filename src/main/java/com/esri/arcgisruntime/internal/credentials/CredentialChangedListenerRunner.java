package com.esri.arcgisruntime.internal.credentials;

import com.esri.arcgisruntime.security.Credential;

/**
 * Wraps a listener registered on a Credential.
 */
public abstract class CredentialChangedListenerRunner {

    /**
     * Stored as given, with no null check here.
     */
    protected final Credential.CredentialChangedListener listener;

    /**
     * Creates a runner for the given listener.
     *
     * @param listener the wrapped listener
     */
    public CredentialChangedListenerRunner(Credential.CredentialChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Retrieves the wrapped listener.
     *
     * @return the wrapped listener
     */
    public Credential.CredentialChangedListener getListener() {
        return listener;
    }
}
