package com.esri.arcgisruntime.internal.credentials;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.http.client.HttpClients;
import com.esri.arcgisruntime.internal.network.request.AuthUtils;
import com.esri.arcgisruntime.internal.network.request.ServerCache;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.CertificateCredential;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Responsible for storing, retrieving and revoking credential assets used in the authentication
 * of secured portal contents.
 */
public final class CredentialCacheManager {

    private static final String JSON_SERVER_CONTEXT = "serverContext";
    private static final String JSON_CREDENTIAL = "credential";

    /**
     * Listener notifications come through this cache's change listener, set in the constructor.
     */
    private final ServerCache<CachedCredential> mCredentialCache = new ServerCache<>(4, 0.75F, 4);

    // Runners of the listeners notified when the cache changes:
    private final List<CredentialCacheListenerRunner> mCredentialCacheChangedListenerRunners = new CopyOnWriteArrayList<>();

    /**
     * Enumeration of credential validity for use in the cache.
     */
    public enum CredentialValidity {
        INVALID, UNDETERMINED, VALID
    }

    /**
     * Cache entry holding a credential, its validity and whether it is being validated.
     */
    public final class CachedCredential {

        // The cached credential:
        private final Credential mCredential;

        // Validity of the credential:
        private volatile CredentialValidity mValidity;

        // Whether the credential is currently being validated:
        private volatile boolean mIsValidating;

        /**
         * putCredential starts entries as validating, and loadFromJson starts them as not
         * validating.
         */
        public CachedCredential(Credential credential, CredentialValidity validity, boolean isValidating) {
            mCredential = credential;
            mValidity = validity;
            mIsValidating = isValidating;
        }

        /**
         * Retrieves the credential instance for this cached object.
         * @return Credential instance within the entity
         */
        public Credential getCredential() {
            return mCredential;
        }

        /**
         * Retrieves the credential validity value for this cached object.
         * @return Validity assigned to this instance
         */
        public CredentialValidity getValidity() {
            return mValidity;
        }

        /**
         * @return {@code true} if this credential is being validated.
         */
        public boolean isValidating() {
            return mIsValidating;
        }

        /**
         * Assigns the result of the validation to the cached object, ends the validation
         * and wakes up waiting threads.
         *
         * @param valid the credential's validity
         */
        public synchronized void setValidity(CredentialValidity valid) {
            // Synchronized and notifyAll, so threads waiting on this entry's monitor wake once a
            // validity is known.
            mValidity = valid;
            mIsValidating = false;

            notifyAll();
        }

        /**
         * Flags whether a validation is in progress.
         *
         * @param validating {@code true} if in validation query is taking place, {@code false} otherwise
         */
        public void setValidating(boolean validating) {
            // Not synchronized and wakes no waiters; only setValidity releases them.
            mIsValidating = validating;
        }
    }

    private static CredentialCacheManager sInstance;

    private CredentialCacheManager() {
        // Set change listener:
        mCredentialCache.setChangeListener(event -> onCacheEntryChanged(event));
    }

    /**
     * Rebuilds the HTTP client caches and clears the HTTP authentication type.
     */
    private static void resetHttpState() {
        try {
            HttpClients.clearCachesAndRebuild();
        } catch (IOException e) {
            // ignored.
        }
        // Reset basic authentication types and cache:
        AuthUtils.clearAuthType(AuthenticationType.HTTP);
    }

    /**
     * Resets the client key store and clears the certificate authentication type.
     */
    private static void resetCertificateState(){
        try {
            HttpClients.resetClientStore();
        } catch (IOException e) {
            // ignored.
        }
        // Reset client-based certificate types and caches:
        AuthUtils.clearAuthType( AuthenticationType.CERTIFICATE);
    }

    private void notifyListeners() {
        if( !mCredentialCacheChangedListenerRunners.isEmpty() ) {
            final AuthenticationManager.CredentialCache.CredentialCacheChangedEvent event =
                new AuthenticationManager.CredentialCache.CredentialCacheChangedEvent();
            // Listeners are called synchronously on the thread that changed the cache; the
            // runner's Handler is not used here.
            for(final CredentialCacheListenerRunner runner : mCredentialCacheChangedListenerRunners ) {
                runner.getListener().credentialCacheChanged(event);
            }
        }
    }

    /**
     * Retrieves the token of the credential cached for a given server context.
     *
     * @param serverContext server context whose cached credential is looked up
     * @param credential Credential to match. If {@code null}, the cached credential for the server context is used.
     *
     * @return the token of the cached {@link TokenCredential} if it matches, otherwise {@code null}; see
     * {@link com.esri.arcgisruntime.internal.credentials.Token}
     */
    public Token getToken2(final String serverContext, Credential credential) {
        // Returns null when the entry is missing, is not a token credential, or holds a different
        // credential.
        final CachedCredential cachedCredential = getCachedCredential(serverContext);
        if (cachedCredential != null) {
            final Credential innerCredential = cachedCredential.getCredential();

            if (innerCredential instanceof TokenCredential) {

                // Not specified or matches:
                if (credential == null || credential.equals(innerCredential)) {
                    return ((TokenCredential) innerCredential).getToken();
                }
            }
        }

        return null;
    }

    /**
     * Removes the credential from the cache if it is the one cached for the server context, and clears
     * the client state kept for it.
     *
     * @param serverContext root url corresponding to server in question
     */
    public void removeCredential(String serverContext, Credential credential) {
        final CachedCredential cachedCredential = mCredentialCache.get(serverContext);
        if (cachedCredential != null && cachedCredential.getCredential() != null) {
            final Credential cachedCredentialObject = cachedCredential.getCredential();

            // Remove the credential entry only if current credential == cached credential
            if (cachedCredentialObject.equals(credential)) {
                mCredentialCache.remove(serverContext);
                HttpClients.clearCredentials(serverContext);

                if (credential instanceof CertificateCredential) {
                    try {
                        CertificateCredential certCredential = (CertificateCredential) credential;
                        // Key store deletion failure is ignored, leaving the flag set in that
                        // case.
                        HttpClients.deleteKeyStoreEntry(certCredential.getAlias());
                        certCredential.getInternal().setSetOnClientKeyStore(false);
                    } catch (IOException e) {
                        // ignored.
                    }
                }
            }
        }
    }

    /**
     * Marks the credential as invalid if its cache entry is being validated.
     *
     * @param serverContext root url corresponding to server in question
     */
    public void invalidateCredential(String serverContext, Credential credential) {
        final CachedCredential cachedCredential = getCachedCredential(serverContext);
        if (cachedCredential != null) {
            // Only entries still being validated are invalidated; a settled entry is left alone.
            if (cachedCredential.isValidating()) {
                updateValidity(serverContext, credential, CredentialValidity.INVALID);
            }
        }
    }

    /**
     * This is called whenever the cache is changed with an entry. Use this opportunity to notify our
     * listeners.
     */
    private void onCacheEntryChanged(ServerCache.CacheChangedEvent event) {
        notifyListeners();
    }

    /**
     * Retrieves the credential cache's singleton.
     * @return Entity's singleton instance
     */
    public static CredentialCacheManager getInstance() {
        // Lazy init without locking; two threads calling this at once can each create an instance.
        if (sInstance == null) {
            sInstance = new CredentialCacheManager();
        }

        return sInstance;
    }

    /**
     * Writes the cache entries that are not marked invalid to a json string.
     * @return a json string containing an array of cache entries, or null if writing failed.
     */
    public String toJson2() {
        String json = null;
        final StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = JsonUtils.createWriter(stringWriter);
        try {
            // Start json array
            jsonWriter.beginArray();

            // Entries marked INVALID are skipped; UNDETERMINED ones are written.
            for (final Map.Entry<String, CachedCredential> entry : mCredentialCache.getEntries()) {
                // don't serialize credentials that are marked invalid
                if (entry.getValue().getValidity() != CredentialValidity.INVALID) {
                    // Start json object
                    jsonWriter.beginObject();

                    // write in the server context
                    jsonWriter.name(JSON_SERVER_CONTEXT).value(entry.getKey());

                    // retrieve json of our credential
                    final String credentialJson = entry.getValue().getCredential().toJson();

                    // write in the credential json
                    jsonWriter.name(JSON_CREDENTIAL).value(credentialJson);

                    // end json object
                    jsonWriter.endObject();
                }
            }

            // end json array
            jsonWriter.endArray();

            // Set only when the whole array is written; any IOException makes the method return
            // null.
            json = stringWriter.toString();
        } catch (IOException e) {
            // ignored.
        } finally {
            try {
                jsonWriter.close();
            } catch (IOException e) {
                // ignored.
            }
        }

        return json;
    }

    /**
     * Clears all cached credentials and resets the token, HTTP and certificate authentication state.
     */
    public void clearAll() {
        // The cache is emptied before the auth types are reset, so listeners see the cleared cache
        // first.
        mCredentialCache.clear();

        // Clears token authentication:
        AuthUtils.clearAuthType(AuthenticationType.TOKEN);

        // Clears cached HTTP credentials:
        resetHttpState();

        // Clears credentials from the certificate store:
        resetCertificateState();
    }

    /**
     * Adds a credential to the cache or replaces it if the cache already stores
     * credentials for the server context. The validity for this first entry starts
     * out as being undetermined.
     *
     * @param serverContext the url for which the credential is valid.
     * @param credential The credential.
     */
    public void putCredential(String serverContext, Credential credential) {
        // Replaces any existing entry, losing its validity and waking no waiters on it.
        mCredentialCache.put(serverContext, new CachedCredential(credential, CredentialValidity.UNDETERMINED, true));
    }

    /**
     * Retrieves an entry in the credential cache holding both its credential and its
     * validity.
     *
     * @param serverContext the url for which the credential is valid.
     * @return the entry corresponding to the cache's server context
     */
    public CachedCredential getCachedCredential(String serverContext) {
        return mCredentialCache.get(serverContext);
    }

    /**
     * Updates the validity state of the given credential for the given server context.
     *
     * @param serverContext server context of the credential
     * @param credential The credential to update.
     * @param valid the credential's current validity state.
     */
    public void updateValidity(String serverContext, Credential credential, CredentialValidity valid) {
        final CachedCredential cachedCredential = getCachedCredential(serverContext);
        if (cachedCredential != null && cachedCredential.getCredential() != null
                && cachedCredential.getCredential().equals(credential)
                && cachedCredential.getValidity() != valid) {
            // What kind of update are we attempting?
            if (valid == CredentialValidity.INVALID) {
                // If invalid, then remove the credential.
                removeCredential(serverContext, credential);
            }

            // update validity
            cachedCredential.setValidity(valid);
        } else if (cachedCredential != null && cachedCredential.getCredential() != null
                && !cachedCredential.getCredential().equals(credential)) {
            // replace another cached credential only by a valid one
            if (valid == CredentialValidity.VALID) {
                // A different credential replaces the cached one only if it is VALID; other
                // validities are dropped.
                mCredentialCache.put(serverContext, new CachedCredential(credential, valid, false));
            }
        } else if (cachedCredential == null) {
            // only add to cache if we have a valid credential
            if (valid == CredentialValidity.VALID && credential != null) {
                // Nothing is cached for a null credential or a non-VALID validity.
                mCredentialCache.put(serverContext, new CachedCredential(credential, valid, false));
            }
        }
    }

    /**
     * Revokes the tokens of all cached OAuth credentials and clears the cache.
     * @return a map containing tokens whose revocation failed, and their associated errors; otherwise, empty.
     */
    public ListenableFuture<Map<Credential, Exception>> revokeAllTokens() {
        ListenableFutureTask<Map<Credential, Exception>> listenableFuture = new ListenableFutureTask<>(new Callable<Map<Credential, Exception>>() {
            @Override
            public Map<Credential, Exception> call() {
                // We'll hold a reference from each failed token in the errors map, by key:
                Map<Credential, Exception> errors = new HashMap<>();

                // Revoke each credential in the cache:
                for (final Map.Entry<String, CredentialCacheManager.CachedCredential> entry : mCredentialCache.getEntries()) {
                    // Every entry is visited; revocation failures are collected and do not stop
                    // the loop.
                    final Credential credential = (entry.getValue()).getCredential();
                    if (credential instanceof OAuthTokenCredential) {
                        try {
                            ((OAuthTokenCredential) credential).revokeToken();
                        } catch (Exception e) {
                            // If we got an exception, we'll add it to our errors map:
                            errors.put(credential, e);
                        }
                    }
                }

                // Clear our cache:
                clearAll();

                return errors;
            }
        });

        BackgroundExecutor.getInstance().execute(listenableFuture);
        return listenableFuture;
    }

    /**
     * Removes every cache entry holding the credential, together with its host entry.
     *
     * @param credential credential to remove.
     */
    private void revokeCredential(Credential credential) {
        Preconditions.checkNotNull(credential, "credential");

        for (final Map.Entry<String, CredentialCacheManager.CachedCredential> entry : mCredentialCache.getEntries()) {
            // A credential cached under several server contexts is removed from each of them.
            if( entry.getValue().getCredential().equals(credential)) {
                AuthUtils.removeHostEntry(entry.getKey());
                removeCredential(entry.getKey(), credential);
            }
        }
    }

    /**
     * Replaces the contents of the credential cache with the entries of a json string associating a
     * server context with its credential.
     * @param json string containing an array of cache entries.
     */
    public void loadFromJson(String json) {
        if (StringUtils.isEmpty(json)) {
            throw new IllegalArgumentException("CredentialCache json cannot be null or empty string.");
        }

        // The cache is cleared before parsing, so malformed json leaves it empty or only partly
        // loaded.
        mCredentialCache.clear();

        JsonReader jsonReader = new JsonReader(new StringReader(json));

        try {
            jsonReader.beginArray();

            while (jsonReader.hasNext()) {
                jsonReader.beginObject();

                String serverContext = null;
                Credential credential = null;

                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    if (JSON_SERVER_CONTEXT.equals(name)) {
                        serverContext = jsonReader.nextString();
                    } else if (JSON_CREDENTIAL.equals(name)) {
                        String credJson = jsonReader.nextString();
                        credential = Credential.fromJson(credJson);
                    } else {
                        jsonReader.skipValue();
                    }
                }

                jsonReader.endObject();

                // Objects missing either field are skipped silently.
                if (serverContext != null && credential != null) {
                    mCredentialCache
                            .put(serverContext,
                                    new CachedCredential(credential, CredentialValidity.UNDETERMINED, false));
                }
            }
        } catch (IOException e) {
            // Parse errors are rethrown as IllegalArgumentException carrying the original cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            try {
                jsonReader.close();
            } catch (IOException e) {
                // ignored.
            }
        }
    }

    /**
     * Removes all cache entries holding the credential on a background thread, and revokes its token
     * if it is an OAuth credential.
     *
     * @param credential
     *        Specify the credential that should get removed.
     * @return {@link ListenableFuture} indicating status of potential credential removal operation
     */
    public ListenableFuture<Void> removeCredentialAsync(Credential credential) {
        Preconditions.checkNotNull(credential, "credential");

        final ListenableFutureTask<Void> listenableFuture = new ListenableFutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Cache entries are removed before the token is revoked, so a failed revocation
                // still leaves the credential uncached.
                CredentialCacheManager.this.revokeCredential(credential);
                if(credential instanceof OAuthTokenCredential) {
                    ((OAuthTokenCredential)credential).revokeToken();
                }
                return null;
            }
        });

        BackgroundExecutor.getInstance().execute(listenableFuture);

        return listenableFuture;
    }

    /**
     * Appends a listener to the cache of handlers recognized by the credential manager.
     * @param listener listens for changes within the cache
     */
    public void addCacheListener(AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener) {
        Preconditions.checkNotNull(listener, "listener");

        mCredentialCacheChangedListenerRunners.add(new HandlerCredentialCacheListenerRunner(listener));
    }

    /**
     * Removes a handler from the credential cache.
     * @param listener seeks out handler to remove
     * @return true if the handler was removed, or false otherwise
     */
    public boolean removeCacheListener(AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        for (CredentialCacheListenerRunner runner : mCredentialCacheChangedListenerRunners) {
            // Matched by identity; only the first runner wrapping this listener is removed.
            if (runner.getListener() == listener) {
                return mCredentialCacheChangedListenerRunners.remove(runner);
            }
        }

        return false;
    }
}
