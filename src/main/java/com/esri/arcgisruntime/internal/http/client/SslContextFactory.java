/*
 * Builds a TLS SSLContext from an optional client key store and its password plus a trust store
 * wrapped in KeyStoreTrustManager. Any exception raised while building becomes an IOException that
 * carries only the original message.
 */
package com.esri.arcgisruntime.internal.http.client;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SslContextFactory {
	public static SSLContext createSslContext(final KeyStore clientStore, final String clientPassword, final KeyStore trustStore) throws IOException {

		try {
			KeyManager[] keyManagers = null;
			// With a null client store, the key managers stay null and are passed as null to init.
			if (clientStore != null) {
				keyManagers = createKeyManagers(clientStore, clientPassword);
			}

			TrustManager[] trustManagers = createTrustManagers(trustStore);

			SSLContext sslContext = SSLContext.getInstance("TLS");
			// A null SecureRandom makes the context use the default randomness source.
			sslContext.init(keyManagers, trustManagers, null);

			return sslContext;
		} catch (Exception e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new IOException(e.getMessage());
		}
	}

	private static KeyManager[] createKeyManagers(final KeyStore keystore, final String password) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		if (keystore == null) {
			throw new IllegalArgumentException("Keystore may not be null");
		}

		KeyManagerFactory kmFactory =
				KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// A null password is passed as a null char array rather than an empty one.
		kmFactory.init(keystore, password != null ? password.toCharArray(): null);
		return kmFactory.getKeyManagers();
	}

	private static TrustManager[] createTrustManagers(final KeyStore trustStore) throws KeyStoreException, NoSuchAlgorithmException {

		// The trust store, possibly null, goes unchanged to the single trust manager created here.
		return new TrustManager[] {new KeyStoreTrustManager(trustStore)};
	}
}
