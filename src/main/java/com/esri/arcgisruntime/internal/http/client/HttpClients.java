/*
 * Keeps one process-wide HTTP client whose TLS setup, proxy routing, proxy credentials and
 * user-agent text come from static fields. Each setter that changes those fields calls
 * rebuildClient, so only requests started afterwards see the change. Per-host credentials and
 * per-host request contexts live in two concurrent maps keyed by host name. setCredentials fills
 * the credential map and pushes the provider into the host's cached context, and execute picks up
 * that context for the request's host before running the request on the lazily built client.
 * Imported client certificates go into the client key store, which also triggers a rebuild.
 */
package com.esri.arcgisruntime.internal.http.client;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.credentials.CertificateCredentialInternal;
import com.esri.arcgisruntime.internal.d.a.k;
import com.esri.arcgisruntime.internal.d.a.n;
import com.esri.arcgisruntime.internal.d.b.f.a_2;
import com.esri.arcgisruntime.internal.d.b.h_2;
import com.esri.arcgisruntime.internal.d.b.i;
import com.esri.arcgisruntime.internal.d.i.a.l;
import com.esri.arcgisruntime.internal.d.i.c.j;
import com.esri.arcgisruntime.internal.d.i.c.p;
import com.esri.arcgisruntime.internal.d.i.c.r;
import com.esri.arcgisruntime.internal.d.n_2;
import com.esri.arcgisruntime.internal.d.s;
import com.esri.arcgisruntime.internal.http.FederatedCredential;
import com.esri.arcgisruntime.internal.network.request.AuthUtils;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ProxySelector;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * Provides a shared {@link i} configured to use
 * a client certificate if so set, and handles credentials
 * on a global per-host basis.
 */
public class HttpClients {

	/**
	 * Null until rebuildClient or storePrivateKey creates an empty PKCS12 store; clearKeyStores
	 * sets it back to null, and the next rebuild replaces it with an empty store again.
	 */
	private static KeyStore sClientStore;
	/**
	 * Passed as is to SslContextFactory when the client key store is unlocked; null is accepted
	 * there.
	 */
	private static String sClientPass;
	/**
	 * May stay null; it goes unchanged to SslContextFactory, which hands it to
	 * KeyStoreTrustManager.
	 */
	private static KeyStore sTrustStore;

	/**
	 * Starts from the JVM's default ProxySelector; setProxy swaps it out, and only rebuildClient
	 * reads it, so a change needs a rebuild to take effect.
	 */
	private static j sRoutePlanner = new r(
		ProxySelector.getDefault());
	/**
	 * When non-empty, this is appended to the runtime user agent after two spaces at each rebuild.
	 */
	private static String sAdditionalUserAgentInfo;

	private static p sConnectionManager;
	private static com.esri.arcgisruntime.internal.d.e.c.f_2 sSslConnectionSocketFactory;
	private static com.esri.arcgisruntime.internal.d.d.d_2<com.esri.arcgisruntime.internal.d.e.b.a_2> sSslSocketConnectionRegistry;
	/**
	 * Null until the first getClient call or the first setter that rebuilds; every rebuild
	 * replaces it, while requests already running keep the instance they started with.
	 */
	private static com.esri.arcgisruntime.internal.d.i.b.e_2 sClient;
	/**
	 * Set only by setProxy when credentials are given, and kept across later setProxy calls that
	 * pass none.
	 */
	private static h_2 sProxyCredProvider;

	// map of hostname to credentials, must synchronize on creation or modification.
	private final static ConcurrentHashMap<String, h_2> sHttpCredCache = new ConcurrentHashMap<String, h_2>(4, 0.75f, 4);

	/**
	 * Host name to context; getContextForHost overwrites the entry with the instance it returns on
	 * every call.
	 */
	private final static ConcurrentHashMap<String, a_2> sContextCache = new ConcurrentHashMap<String, a_2>(4, 0.75f, 4);

	/**
	 * Builds the shared client from the current key stores, proxy and user agent settings.
	 *
	 * @throws IOException if the SSL context cannot be created
	 */
    static
	void rebuildClient() throws IOException {

		// Creating an empty store here means createSslContext always receives a non-null client
		// store and therefore always builds key managers.
		if (sClientStore == null) {
			sClientStore = createEmptyKeyStore();
		}

		SSLContext sslContext = SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);

		sSslConnectionSocketFactory = new com.esri.arcgisruntime.internal.d.e.c.f_2(
			sslContext,
			new SslHostnameVerifier());
		// Only the scheme names "http" and "https" are registered; "https" uses the factory above,
		// which verifies host names with SslHostnameVerifier.
		sSslSocketConnectionRegistry =
			com.esri.arcgisruntime.internal.d.d.e_2
				.<com.esri.arcgisruntime.internal.d.e.b.a_2>a()
				.a("http", com.esri.arcgisruntime.internal.d.e.b.c_2.a())
				.a("https", sSslConnectionSocketFactory)
				.b();
		sConnectionManager = new p(sSslSocketConnectionRegistry);
		sConnectionManager.a(50);
		sConnectionManager.b(50);

		com.esri.arcgisruntime.internal.d.i.b.a.f_2 requestConfig = com.esri.arcgisruntime.internal.d.i.b.a.f_2.o()
			.a(false)
			.a();

		// With extra info "x/1" the user agent becomes the runtime agent followed by "  x/1"; with
		// null or empty extra info it is the runtime agent alone.
		sClient = com.esri.arcgisruntime.internal.d.i.b.a.r
			.a()
			.a(requestConfig)
			.a(sSslConnectionSocketFactory)
			.a()
			.a(sConnectionManager)
			.a(DefaultRequestConfig.getDefaultRequestConfig())
			.a(ArcGISRuntimeEnvironment.getUserAgent() +
							   (StringUtils.isNotEmpty(sAdditionalUserAgentInfo) ?
							   "  " + sAdditionalUserAgentInfo :
							   ""))
			.a(createAuthSchemeRegistry())
			.a(sRoutePlanner)
			.a(sProxyCredProvider)
			.b();
	}

	/**
	 * Clears the cached credentials and contexts, and rebuilds the client.
	 * @throws IOException
	 */
	public static void clearCachesAndRebuild() throws IOException {
		// After this, hosts have no stored credentials, so the next context built for any host
		// carries no credentials provider until setCredentials runs again.
		sHttpCredCache.clear();
		sContextCache.clear();
		rebuildClient();
	}

	/**
	 * The rebuild then runs with an empty client store, no password and a null trust store.
	 */
	public static void clearKeyStores() throws IOException {
		sClientStore = null;
		sClientPass = null;
		sTrustStore = null;
		rebuildClient();
	}

	/**
	 * Drops every imported certificate entry, then rebuilds so new connections no longer offer
	 * them.
	 */
	public static void resetClientStore() throws IOException {
		sClientStore = createEmptyKeyStore();
		rebuildClient();
	}

	/**
	 * Gets the context for this host. If no context is cached for this host, one is created
	 * with the host's credentials and cached; otherwise a copy of the cached context is returned
	 * and cached in its place.
	 *
	 * @param hostname the hostname to get a context for
	 * @return a context for use with an http request using credentials tied to given host.
	 */
	private static a_2 getContextForHost(final String hostname) {
		Preconditions.checkNotNull(hostname, "hostname");
		// A miss is checked again under the lock on sHttpCredCache, so two threads missing at once
		// create one context between them; a hit on either check is copied below instead.
		boolean rebuildContext = false;
		ConcurrentHashMap<String, a_2> cachedContexts = sContextCache;
		a_2 context = cachedContexts.get(hostname);
		if (context == null) {
			synchronized (sHttpCredCache) {
				context = cachedContexts.get(hostname);
				if (context == null) {
					// A new context gets the credentials provider already cached for this exact
					// host name, if any.
					context = a_2.a();
					h_2 credentialsProvider = getCredentialsForHost(hostname);

					if (credentialsProvider != null) {
						context.a(credentialsProvider);
					}

				} else {
					rebuildContext = true;
				}
			}
		} else {
			rebuildContext = true;
		}

		// The copy carries over the credentials provider and the auth cache held by the cached
		// context, but not a per-request config set in execute, so that config does not leak into
		// later requests.
		if (rebuildContext) {
			// copy the cached context so each request gets its own instance
			a_2 newContext = a_2.a();
			newContext.a(context.h());
			newContext.a(context.d());
			context = newContext;
		}

		// The put is unconditional, so the cache always holds the last instance handed out, and
		// setCredentials relies on this to update the context the next request copies.
		cachedContexts.put(hostname, context);


		return context;
	}

	/**
	 * Builds the client on first use, so execute works even if no setter was called first.
	 */
	private static i getClient() throws IOException {
		if (sClient == null) {
			rebuildClient();
		}
		return sClient;
	}

	private static KeyStore createEmptyKeyStore() throws IOException {
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			// Loading with a null stream initialises an empty key store; a KeyStore cannot be used
			// before it has been loaded.
			keyStore.load(null, null);
			return keyStore;
		} catch (GeneralSecurityException e) {
			// Security exceptions are wrapped so callers only need to handle IOException.
			throw new IOException(e.getMessage(), e);
		}
	}

	private static com.esri.arcgisruntime.internal.d.d.d_2<com.esri.arcgisruntime.internal.d.a.d_2> createAuthSchemeRegistry() {
		// Registers the auth schemes under the names "Basic", "Digest" and "NTLM".
		return
				com.esri.arcgisruntime.internal.d.d.e_2.<com.esri.arcgisruntime.internal.d.a.d_2>a()
				// Register the Basic/Digest/NTLM schemes
				.a("Basic", new com.esri.arcgisruntime.internal.d.i.a.c_2())
				.a("Digest", new com.esri.arcgisruntime.internal.d.i.a.e_2())
				.a("NTLM", new l())
				.b();
	}

	private static h_2 createCredentialsProvider() {
		// One fresh provider per host the first time setCredentials stores credentials for it.
		return new com.esri.arcgisruntime.internal.d.i.b.d_2();
	}

	public static void setAdditionalUserAgentInfo(final String additionalUserAgentInfo) throws IOException {
		sAdditionalUserAgentInfo = additionalUserAgentInfo;
		// Passing null or an empty string removes the suffix at this rebuild.
		rebuildClient();
	}

	public static void clearCredentials(final String hostname) {
		String basicHostname = "http://" + hostname;
		String secureHostname = "https://" + hostname;

		sHttpCredCache.remove(basicHostname);
		sHttpCredCache.remove(secureHostname);

		sContextCache.remove(basicHostname);
		sContextCache.remove(secureHostname);

		sHttpCredCache.remove(hostname);
		sContextCache.remove(hostname);
	}

	public static void deleteKeyStoreEntry(final String certificateAlias) throws IOException {
		// A null alias is ignored; rebuildClient is not called here.
		if (certificateAlias != null) {
			try {
				sClientStore.deleteEntry(certificateAlias);
			} catch (GeneralSecurityException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	public static void rebuildClientQuietly() {
		try {
			rebuildClient();
		} catch (IOException e) {
			// Lets callers that cannot declare IOException trigger a rebuild, surfacing a failure
			// as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	public static void setProxy(final String proxyHost,
					   final int proxyPort,
					   final String proxyScheme,
					   final UserCredential credentials) throws IOException {
		// An empty or null scheme defaults to "http" for both the proxy and the credentials key.
		String protocol = proxyScheme;
		if (StringUtils.isEmpty(protocol)) {
			protocol = "http";
		}

		// An empty or null host returns routing to the JVM default selector instead of a fixed
		// proxy.
		if (StringUtils.isEmpty(proxyHost)) {
			sRoutePlanner = new r(
				ProxySelector.getDefault());
		} else {
			n_2 proxy =
				new n_2(
					proxyHost,
					proxyPort,
					protocol);
			sRoutePlanner = new com.esri.arcgisruntime.internal.d.i.c.i(proxy);
		}

		if (credentials != null) {
			setCredentials(
				String.format(
					"%s://%s:%d",
					protocol,
					proxyHost,
					proxyPort),
				credentials);
			sProxyCredProvider = getCredentialsForHost(String.valueOf(proxyHost));
		}
		rebuildClient();
	}

	/**
	 * <p>Executes the given request with the shared client, using the context for the request's host.</p>
	 * @throws IOException If an I/O problem occurs.
	 */
	public static s execute(final RequestBuilder request) throws IOException {
		// Contexts are keyed by the request's URI host, which matches the bare-host keys that
		// setCredentials writes.
		a_2 context = getContextForHost(request.getRequest().i().getHost());
		com.esri.arcgisruntime.internal.d.b.b.a_2 requestConfig = request.getRequestConfig();
		// The request config is set only on the copy returned for this call; when none was set on
		// the builder, the context gets none from here.
		if (requestConfig != null) {
			context.a(requestConfig);
		}
		return getClient().a(request.getRequest(), context);
	}

	public static h_2 getCredentialsForHost(final String hostname) {
		// Returns null when nothing is stored for the host; keys are bare host names as written by
		// setCredentials.
		ConcurrentHashMap<String, h_2> cachedCredentials = sHttpCredCache;
		h_2 credentials = cachedCredentials.get(hostname);
		if (credentials == null) {
			synchronized (sHttpCredCache) {
				credentials = cachedCredentials.get(hostname);
			}
		}

		return credentials;
	}

	public static boolean setCredentials(String hostname, final Credential credentials) throws IOException {

		if (credentials == null) {
			throw new IllegalArgumentException("Credentials cannot be null");
		}

		UserCredential userCredential = null;
		// Only a UserCredential, directly or wrapped in a FederatedCredential, is stored; any
		// other credential returns false with nothing changed.
		if (credentials instanceof UserCredential) {
			userCredential = (UserCredential) credentials;
		} else if (credentials instanceof FederatedCredential) {
			Credential underlyingCredential = ((FederatedCredential) credentials).getCredential();
			if (underlyingCredential instanceof UserCredential) {
				userCredential = (UserCredential) underlyingCredential;
			}
		}

		if(userCredential == null) {
			return false;
		}

		URL url = new URL(hostname);
		String requestHostname = url.getHost();
		// getPort gives -1 when the URL has no explicit port, so both scopes then carry -1.
		int rawPort = url.getPort();
		int requestPort = rawPort == -1 ? -1 : rawPort;
		com.esri.arcgisruntime.internal.d.a.e_2 basicScope = new com.esri.arcgisruntime.internal.d.a.e_2(
			requestHostname,
			requestPort,
			com.esri.arcgisruntime.internal.d.a.e_2.b,
			com.esri.arcgisruntime.internal.d.a.e_2.c);

		// A second scope on the same host and port, with "NTLM" as its last argument, holds the
		// NTLM form of the same user and password.
		com.esri.arcgisruntime.internal.d.a.e_2 ntlmScope = new com.esri.arcgisruntime.internal.d.a.e_2(
			requestHostname,
			requestPort == -1 ? -1 : requestPort,
			com.esri.arcgisruntime.internal.d.a.e_2.b,
			"NTLM");

		com.esri.arcgisruntime.internal.d.a.p usernamePasswordCredentials = new com.esri.arcgisruntime.internal.d.a.p(
			userCredential.getUsername(),
			userCredential.getPassword());

		n ntlmCredentials = new n(
			AuthUtils.toNtlmUsername(userCredential.getUsername()),
			userCredential.getPassword(),
			requestHostname,
			null);

		ConcurrentHashMap<String, h_2> cachedCredentials = sHttpCredCache;

		h_2 credentialsProvider = cachedCredentials.get(requestHostname);
		// If the host's provider already holds the same values for the basic scope, nothing is
		// rewritten and true is returned at once.
		if (credentialsProvider != null) {
			k credentialsForScope = credentialsProvider.a(basicScope);
			if (credentialsForScope != null && credentialsForScope.a().equals(usernamePasswordCredentials.a()) && credentialsForScope.b().equals(usernamePasswordCredentials.b())) {
				return true;
			}
		} else {
			credentialsProvider = createCredentialsProvider();
		}
		credentialsProvider.a();

		credentialsProvider.a(basicScope, usernamePasswordCredentials);
		credentialsProvider.a(ntlmScope, ntlmCredentials);

		// Stored under the bare host, not the URL passed in, so later lookups by request host find
		// it.
		cachedCredentials.put(requestHostname, credentialsProvider);

		// getContextForHost caches the instance it returns, so setting the provider on it makes
		// the next request for this host inherit these credentials.
		a_2 context = getContextForHost(requestHostname);
		context.a(credentialsProvider);

		if (context.d() != null) {
			context.d().b();
		}

		return true;
	}

	public static void setKeyStores(final KeyStore clientStore, final String clientPass, final KeyStore trustStore) throws IOException {
		// Any of the three may be null; a null client store is replaced by an empty one during the
		// rebuild.
		sClientStore = clientStore;
		sClientPass = clientPass;
		sTrustStore = trustStore;
		rebuildClient();
	}

	public static void importClientCertificate(final CertificateCredentialInternal certificate) throws IOException {
		try {
			// Returns early when there is nothing to import or the certificate was already placed
			// in the client store, so repeated calls add no duplicate entries.
			if(certificate.isEmpty() || certificate.isSetOnClientKeyStore()) {
				return;
			}

			// A path without a key means the key and chain must be read from the PKCS12 file at
			// that path.
			if (certificate.getCertificatePath() != null && certificate.getPrivateKey() == null) {
				//we have a path+password, need to get the key+certificate chain
				KeyStore pkcs12Store = KeyStore.getInstance("PKCS12");

				char[] password = null;
				FileInputStream fileInputStream = null;
				KeyStore.PasswordProtection passwordProtection;
				try {
					fileInputStream = new FileInputStream(certificate.getCertificatePath());
					// A null password stays a null char array and is used both to open the file
					// and to read the key.
					if (certificate.getPassword() != null) {
						password = certificate.getPassword().toCharArray();
					}
					passwordProtection = new KeyStore.PasswordProtection(password);
					pkcs12Store.load(fileInputStream, passwordProtection.getPassword());
				} finally {
					// The stream is closed even when loading fails, before the error reaches the
					// catch below.
					if (fileInputStream != null) {
						fileInputStream.close();
					}
				}

				// Only the first alias holding a private key entry is used. If the file has none,
				// the method returns without marking the certificate as set, so a later call tries
				// again.
				for (Enumeration<String> aliases = pkcs12Store.aliases(); aliases.hasMoreElements(); ) {
					String pkAlias = aliases.nextElement();

					KeyStore.Entry entry = pkcs12Store.getEntry(pkAlias, passwordProtection);

					if (entry instanceof KeyStore.PrivateKeyEntry) {

						PrivateKey key = (PrivateKey) pkcs12Store.getKey(pkAlias, password);
						Certificate[] chain = pkcs12Store.getCertificateChain(pkAlias);

						certificate.setCertificateAlias(pkAlias);
						certificate.setPrivateKey(key);
						certificate.setCertificateChain(chain);

						storePrivateKey(pkAlias, key, chain);

						certificate.setSetOnClientKeyStore(true);
						return;
					}
				}
			} else {
				// Otherwise the alias, key and chain already on the certificate object are stored
				// directly.
				storePrivateKey(certificate.getCertificateAlias(), certificate.getPrivateKey(), certificate.getCertificateChain());
				certificate.setSetOnClientKeyStore(true);
			}
		} catch (Exception e) {
			// IOExceptions pass through unchanged and every other exception is wrapped, so callers
			// see only IOException.
			if(e instanceof  IOException){
				throw (IOException)e;
			}
			throw new IOException(e.getMessage(), e);
		}
	}

	public static void storePrivateKey(final String certificateAlias, final Key privateKey, final Certificate[] chain) throws IOException {
		try {
			if (sClientStore == null) {
				sClientStore = createEmptyKeyStore();
			}
			// The entry is stored with a null password; an existing entry under the same alias is
			// overwritten, per the KeyStore contract.
			sClientStore.setKeyEntry(
				certificateAlias,
				privateKey,
				null,
				chain);

			// Rebuilding after each store is what makes the new key available to connections
			// opened afterwards.
			rebuildClient();
		} catch (Exception e) {
			if(e instanceof  IOException){
				throw (IOException)e;
			}
			throw new IOException(e.getMessage(), e);
		}
	}
}
