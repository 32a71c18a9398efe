package com.esri.arcgisruntime.internal.credentials;

import com.esri.arcgisruntime.internal.http.client.HttpClients;
import com.esri.arcgisruntime.internal.http.client.KeyStoreTrustManager;
import com.esri.arcgisruntime.internal.network.request.AuthUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static security settings: the challenge handler, OAuth configurations and certificate options.
 */
public final class SecurityConfig {
    /**
     * Not volatile; only handleChallenge reads it under the class lock, and the setter takes no
     * lock.
     */
    private static AuthenticationChallengeHandler sHandler;
    private static final Map<String, OAuthConfiguration> sOAuthConfigs = Collections
            .synchronizedMap(new HashMap<String, OAuthConfiguration>());

    /**
     * Sets the challenge handler. A null handler is ignored.
     *
     * @param handler
     *        The AuthenticationChallengeHandler
     */
    public static void setChallengeHandler(AuthenticationChallengeHandler handler) {
        // A null argument leaves the current handler in place, so a set handler cannot be cleared
        // through this method.
        if (handler != null) {
            sHandler = handler;
        }
    }

    /**
     * Gets the OAuth configuration for a service, null if no config was set.
     *
     * @param url
     *        The url of the services to get a configuration.
     * @return An OAuth configuration for a service.
     * @throws MalformedURLException
     *         If the url cannot be parsed.
     */
    public static OAuthConfiguration getOAuthConfiguration(String url) throws MalformedURLException {
        // A configuration stored under the null key takes precedence over any per-host
        // configuration.
        OAuthConfiguration config = sOAuthConfigs.get(null);
        if (config == null) {
            // An invalid url yields null rather than an exception; MalformedURLException can still
            // come from the URL constructor.
            if (StringUtils.isValidUrl(url)) {
                URL parsedUrl = new URL(StringUtils.normalizeUrl(url));
                // Lookup is by host key, so different paths on one host share a configuration.
                String portalUrl = AuthUtils.getHostKey(parsedUrl);
                config = sOAuthConfigs.get(portalUrl);
            }
        }
        return config;
    }

    /**
     * Retrieves the self signed certificate listener that is set using {@link #setSelfSignedCertificateListener(SelfSignedCertificateListener)}.
     *
     * @return the listener for self-signed certificate validation
     */
    public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
        return KeyStoreTrustManager.getListener();
    }

    /**
     * Gets whether secure requests to services with untrusted certificates
     * (self-signed, for example) are allowed. See
     * setSelfSignedCertificateAllowed.
     *
     * @return If untrusted certificates are allowed.
     */
    public static boolean isSelfSignedCertificateAllowed() {
        return KeyStoreTrustManager.isAllowed();
    }

    /**
     * Reset the state for allowed self-signed certificates to its initial
     * settings.
     */
    public static void resetCertificateState() {
        KeyStoreTrustManager.reset();
    }

    /**
     * Initializes the certificate store, removing any certificates.
     *
     * @throws IOException
     *         Error while accessing the key store.
     */
    public static void initCertificateStore() throws IOException {
        // clear auth type & keystores
        HttpClients.clearKeyStores();
        // Key stores are cleared first, then the certificate auth type.
        AuthUtils.clearAuthType(AuthenticationType.CERTIFICATE);
    }

    /**
     * Retrieves the challenge handler set with {@link #setChallengeHandler(AuthenticationChallengeHandler)}.
     *
     * @return the AuthenticationChallengeHandler.
     */
    public static AuthenticationChallengeHandler getChallengeHandler() {
        return sHandler;
    }

    /**
     * Adds an OAuth configuration.
     *
     * @param config The OAuth configuration
     */
    public static void addOAuthConfiguration(OAuthConfiguration config) {
        // Stored under the portal url as given, while lookups and removals use the host key
        // derived from a url; the two must match for a config to be found.
        sOAuthConfigs.put(config.getPortalUrl(), config);
    }

    /**
     * Removes a OAuth configuration.
     *
     * @param url The url of the portal.
     * @return If the specified OAuth configuration was removed.
     * @throws MalformedURLException
     *         If the url cannot be parsed.
     */
    public static boolean removeOAuthConfiguration(String url) throws MalformedURLException {
        // A null url removes the configuration stored under the null key, the one
        // getOAuthConfiguration prefers.
        if (url != null) {
            URL parsedUrl = new URL(StringUtils.normalizeUrl(url));
            String portalUrl = AuthUtils.getHostKey(parsedUrl);
            url = portalUrl;
        }

        final OAuthConfiguration oauthConfig = sOAuthConfigs.remove(url);

        boolean retVal = (oauthConfig != null);

        return retVal;
    }

    /**
     * Clears all OAuth configurations.
     */
    public static void clearOAuthConfigurations() {
        sOAuthConfigs.clear();
    }

    /**
     * Passes the challenge to the challenge handler, if one is set.
     *
     * @param challenge the AuthenticationChallenge representing the authentication challenge.
     * @return the handler's response, or null if no handler is set.
     */
    public static synchronized AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
        return sHandler != null ? sHandler.handleChallenge(challenge) : null;
    }

    /**
     * Sets the listener that is used for self-signed certificate validation.
     *
     * @param listener the listener to use for self-signed certificate validation
     * @see #setSelfSignedCertificateAllowed
     */
    public static void setSelfSignedCertificateListener(SelfSignedCertificateListener listener) {
        KeyStoreTrustManager.setListener(listener);
    }

    /**
     * Sets whether secure requests to services with untrusted certificates
     * (self-signed, for example) are allowed.
     *
     * @param allow
     *        Whether to allow self-signed certificates
     */
    public static void setSelfSignedCertificateAllowed(boolean allow) {
        KeyStoreTrustManager.setAllowed(allow);
    }

    /**
     * Loads the keys and certificates from the given key stores for client encryption.
     *
     * @param sslIdentityStore key store with the client's keys and certificates
     * @param sslIdentityStorePassword password of the identity key store
     * @param clientTrustStore key store with the trusted certificates
     * @throws IOException
     *         An error occurred while importing the keystore.
     */
    public static void importKeyStore(final KeyStore sslIdentityStore, final String sslIdentityStorePassword,
            final KeyStore clientTrustStore) throws IOException {
        HttpClients.setKeyStores(sslIdentityStore, sslIdentityStorePassword, clientTrustStore);
    }
}
