/*
 * Obtains an access token for a server by posting credentials to a token endpoint, and reuses a
 * token already held by CredentialCacheManager when there is one. requestToken checks that cache
 * first. Under a lock shared by every instance, it then loops over createRequestFor and the HTTP
 * client, and uses resolveEndpoint and the kind of each failure to choose the next endpoint and
 * scheme, or to give up. Each attempt rebuilds the form parameters from the active credential.
 * That is the federated credential when one is given, and otherwise the resource's own credential.
 */
package com.esri.arcgisruntime.internal.network.request;

import com.esri.arcgisruntime.internal.credentials.CredentialCacheManager;
import com.esri.arcgisruntime.internal.credentials.Token;
import com.esri.arcgisruntime.internal.httpcore.RequestParameter;
import com.esri.arcgisruntime.internal.httpcore.errors.RequestFailureException;
import com.esri.arcgisruntime.internal.httpcore.errors.ServerErrorException;
import com.esri.arcgisruntime.internal.httpcore.message.FormParameter;
import com.esri.arcgisruntime.internal.network.AuthenticatedResource;
import com.esri.arcgisruntime.internal.network.FederatedCredential;
import com.esri.arcgisruntime.internal.http.client.HttpClients;
import com.esri.arcgisruntime.internal.http.client.RequestBuilder;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class TokenRequest extends BaseRequest {

  private static final String TOKEN_ENDPOINT = "%s/sharing/rest/generateToken";

  private static final String ALT_ENDPOINT = "%s/tokens/generateToken";

  /**
   * Static, so token requests from all instances are serialised, not just those for one server.
   */
  private static final Object LOCK = new Object();

  /**
   * An expiration parameter is sent only when this is positive, so at 0 the server's default
   * applies.
   */
  private static int sExpiration = 0;

  private final String mTokenServiceUrl;
  private final FederatedCredential mFederatedCredential;

  public TokenRequest(RemoteResource remoteResource, String id, String tokenServiceUrl,
          FederatedCredential federatedCredential) throws IllegalArgumentException {
    super(remoteResource, id);
    // mRemoteResource is set by the super constructor, so the check must follow it. A null
    // credential fails here with IllegalArgumentException.
    if (mRemoteResource.getCredential() == null) {
      throw new IllegalArgumentException("Credentials must not be null");
    }

    mTokenServiceUrl = tokenServiceUrl;
    mFederatedCredential = federatedCredential;
  }

  private Iterable<RequestParameter> buildRequestParams() throws IOException {
    final List<RequestParameter> params = createParameters();

    // A user credential sends its username, password and referer directly. A federated one sends a
    // token obtained for the federated server, plus serverUrl.
    final Credential activeCredential = getActiveCredential();
    if (activeCredential instanceof UserCredential) {
      final UserCredential userCredential = (UserCredential) activeCredential;
      params.add(new FormParameter("username", userCredential.getUsername()));
      params.add(new FormParameter("password", userCredential.getPassword()));
      String referer = AuthUtils.getReferer(activeCredential, getRequestConfiguration());
      params.add(new FormParameter("referer", referer));
    } else if (activeCredential instanceof FederatedCredential) {
      final FederatedCredential federatedCredential = (FederatedCredential) activeCredential;

      boolean updateCache = false;
      String token = "";
      Credential cachedCred = null;

      // Get token based on credential type
      if (federatedCredential.getCredential() instanceof OAuthTokenCredential) {
        OAuthTokenCredential authCredential = (OAuthTokenCredential) federatedCredential.getCredential();

        // A credential cached under the federated URL's host key takes precedence over the one
        // carried by the federated credential.
        Credential c = findCachedCredential(federatedCredential);
        if (c != null) {
          authCredential = (OAuthTokenCredential) c;
        }

        updateCache = authCredential.exchangeRefreshToken();
        long millis = System.currentTimeMillis();
        // An expiration at or before now forces a refresh and marks the cache for update.
        // Otherwise the current access token is sent.
        if (authCredential.getExpiration().getTimeInMillis() <= millis) {
          updateCache = true;
          token = authCredential.refreshToken();
        } else {
          token = authCredential.getAccessToken();
        }

        // Only a credential not yet cached is copied for caching. An already cached one that
        // needed updating is instead set on the resource as a copy.
        if (c == null) {
          cachedCred = authCredential.copy();
        }
        if (updateCache && c != null) {
          mRemoteResource.setCredential(c.copy());
        }

      } else if (federatedCredential.getCredential() instanceof UserCredential) {
        // The nested request has no federated credential, so its getActiveCredential returns the
        // plain user credential and it takes the username/password branch against the federated
        // URL.
        TokenRequest request = new TokenRequest(
          new AuthenticatedResource(federatedCredential.getUrl(), federatedCredential.getCredential(),
            getRequestConfiguration()),
          null,
          mTokenServiceUrl, null
        );
        token = request.requestToken().getValue();
        Credential c = findCachedCredential(federatedCredential);
        if (c == null) {
          cachedCred = federatedCredential.getCredential().copy();
          ((UserCredential)cachedCred).setToken(((UserCredential)federatedCredential.getCredential()).getToken());
        }
      }

      // An empty token adds no token parameter, but serverUrl is always added in the federated
      // branch.
      if (StringUtils.isNotEmpty(token)) {
        params.add(new FormParameter("token", token));
      }
      params.add(new FormParameter("serverUrl", mUrl));
      // update the cache with the new credential
      if (cachedCred != null) {
          // new URL throws MalformedURLException, an IOException, if the federated URL cannot be
          // parsed.
          CredentialCacheManager.getInstance()
              .updateValidity(AuthUtils.getHostKey(new URL(federatedCredential.getUrl())), cachedCred, CredentialCacheManager.CredentialValidity.VALID);
      }
    }

    final int expiration = sExpiration;
    if (expiration > 0) {
      params.add(new FormParameter("expiration", Integer.toString(expiration)));
    }
    return params;
  }

  private Credential getActiveCredential() {
    return mFederatedCredential == null ? mRemoteResource.getCredential() : mFederatedCredential;
  }

  public Token requestToken() throws IOException {
    final CredentialCacheManager instance = CredentialCacheManager.getInstance();
    // Unlocked fast path. The lookup is repeated under LOCK so that a thread which waited can
    // return a token another thread has just stored, without sending a second request.
    Token token = instance.getToken2(mServerContext, mRemoteResource.getCredential());

    if (token == null) {
      synchronized (LOCK) {
        token = instance.getToken2(mServerContext, mRemoteResource.getCredential());

        if (token != null) {
          return token;
        }

        // The first attempt is https against the portal endpoint. Later attempts change endpoint
        // and scheme as failures direct.
        String appendUrl = TOKEN_ENDPOINT;
        String responseStr = null;
        boolean retry = true;
        boolean https = true;
        boolean cleared = false;
        do {
          final Credential credential = mRemoteResource.getCredential();
          try {
            // Create a request
            final RequestBuilder request = createRequestFor(appendUrl, https);

            // Send the request
            responseStr = BaseRequest.getHttpClient().execute(request);

            // If no exception is thrown this will ensure the loop ends and the response is returned
            retry = false;
          } catch (IOException e) {
            // Only the first 401 causes an immediate resend, after credentials are set on the HTTP
            // context. Because retry is still true, continue re-enters the loop. A second 401
            // leaves the decision to handleException and resets cleared.
            if (e instanceof HttpResponseException) {
              final int status = ((HttpResponseException) e).getStatusCode();
              if (status == 404) {
                final RetryState retryState = resolveEndpoint(https, appendUrl);
                retry = retryState.shouldRetry();
                https = retryState.isHttps();
                appendUrl = retryState.getEndpoint();
              } else if (status == 401) {
                if (cleared) {
                  retry = handleException(e);
                  cleared = false;
                } else {
                  cleared = HttpClients.setCredentials(mHttpContext, credential);
                  continue;
                }
              } else if (status == 403) {
                retry = handleException(e);
              } else {
                // Any other HTTP status ends the loop, and the exception is rethrown.
                retry = false;
              }
            } else if (e instanceof ServerErrorException || e instanceof RequestFailureException) {
              final RetryState retryState = resolveEndpoint(https, appendUrl);
              retry = retryState.shouldRetry();
              https = retryState.isHttps();
              appendUrl = retryState.getEndpoint();
            } else if (e instanceof SocketException) {
              // A socket failure retries once over http, and only when the current attempt was
              // https and either an explicit token service URL exists or the server URL is not
              // https.
              retry = https && (StringUtils.isNotEmpty(mTokenServiceUrl) || allowsHttp());
              https = false;
            } else {
              // A response recognised as an invalid token marks the cached credential INVALID
              // before handleException decides on a retry.
              if (AuthUtils.isInvalidToken(e)) {
                instance.updateValidity(mServerContext, credential, CredentialCacheManager.CredentialValidity.INVALID);
              }
              retry = handleException(e);
            }

            if (!retry) {
              throw e;
            }
          }
        } while (retry);

        // Reached only after a successful execute, so responseStr holds the server's JSON body.
        token = JsonUtils.fromJson(responseStr, Token.class);

        if (token != null) {
          final Credential credential = mRemoteResource.getCredential();
          // Only TokenCredential instances receive the parsed token. Other credential types are
          // left unchanged.
          if (credential instanceof TokenCredential) {
            ((TokenCredential) credential).setToken(token);
          }
        }
      }
    }

    return token;
  }

  @Override
  protected RequestBuilder createRequest() throws IOException {
    // Callers using BaseRequest's path always get the https portal endpoint.
    return createRequestFor(TOKEN_ENDPOINT, true);
  }

  @Override
  protected String buildUrl() {
    // URLs are composed by buildTokenUrl with endpoint and scheme chosen per attempt, so this
    // fixed hook is not used.
    throw new UnsupportedOperationException(
      "TokenRequest has a specific scheme for building URLs. This method should never be called by BaseRequest");
  }

  @Override
  public Object getResult() throws IOException {
    return requestToken();
  }

  private String buildTokenUrl(final String appendUrl, final boolean useHttps) {
    String url;
    final Credential credential = getActiveCredential();
    if (credential instanceof FederatedCredential) {
      final FederatedCredential federatedCredential = (FederatedCredential) credential;
      url = federatedCredential.getUrl();
    } else {
      url = mUrl;
    }

    // The endpoint is a format pattern, so a server URL S becomes S/sharing/rest/generateToken or
    // S/tokens/generateToken, with S's scheme converted by AuthUtils.
    return String.format(appendUrl, useHttps ? AuthUtils.toHttps(url) : AuthUtils.toHttp(url));
  }

  private boolean allowsHttp() {
    final Credential credential = getActiveCredential();
    final String url = credential instanceof FederatedCredential ? ((FederatedCredential) credential).getUrl() : mUrl;
    return url == null || !url.trim().toLowerCase(Locale.ENGLISH).startsWith("https:");
  }

  private RetryState resolveEndpoint(final boolean https, final String appendUrl) {
    boolean retry = false;
    boolean useHttps = https;
    String nextAppendUrl = appendUrl;
    // With an explicit token service URL, endpoints are never varied, so retry stays false.
    // Otherwise the sequence is https portal, then https tokens, then http portal (only if
    // allowsHttp), then http tokens. A failure on http tokens stops.
    if (!StringUtils.isNotEmpty(mTokenServiceUrl)) {
      if (useHttps && TOKEN_ENDPOINT.equals(nextAppendUrl)) {
        // If we fail on 'https://id/sharing/rest/generateToken' then
        // try 'https://id/tokens/generateToken'
        nextAppendUrl = ALT_ENDPOINT;
        retry = true;
      } else if (useHttps && ALT_ENDPOINT.equals(nextAppendUrl)) {
        // If we fail on 'https://id/tokens/generateToken' and the server was not
        // given as https, then try 'http://id/sharing/rest/generateToken'
        if (allowsHttp()) {
          nextAppendUrl = TOKEN_ENDPOINT;
          useHttps = false;
          retry = true;
        }
      } else if (!useHttps && TOKEN_ENDPOINT.equals(nextAppendUrl)) {
        // If we fail on 'http://id/sharing/rest/generateToken' then
        // try 'http://id/tokens/generateToken'
        nextAppendUrl = ALT_ENDPOINT;
        retry = true;
      } else if (useHttps || !ALT_ENDPOINT.equals(nextAppendUrl)) {
        // just try one more time...
        retry = true;
      }
    }
    return new RetryState(retry, useHttps, nextAppendUrl);
  }

  private RequestBuilder createRequestFor(String appendUrl, boolean https) throws IOException {
    // An explicit token service URL is used as given, ignoring appendUrl and https.
    String tokenUrl = StringUtils.isNotEmpty(mTokenServiceUrl) ? mTokenServiceUrl : buildTokenUrl(appendUrl, https);
    // Parameters are rebuilt for every attempt, so the federated branch of buildRequestParams runs
    // again on each retry.
    return RequestBuilder.post(tokenUrl).withParameters(buildRequestParams()).setRequestConfiguration(getRequestConfiguration());
  }

  /**
   * Carries resolveEndpoint's decision: whether to retry, and which scheme and endpoint pattern
   * the next attempt uses.
   */
  private class RetryState {
    private final boolean mRetry;
    private final boolean mHttps;
    private final String mEndpoint;

    public RetryState(final boolean retry, final boolean useHttps, final String nextAppendUrl) {
      mRetry = retry;
      mHttps = useHttps;
      mEndpoint = nextAppendUrl;
    }

    public boolean shouldRetry() {
      return mRetry;
    }

    public boolean isHttps() {
      return mHttps;
    }

    public String getEndpoint() {
      return mEndpoint;
    }

  }


  /**
   * Returns null when no entry is cached for the URL's host key, or when the entry holds no
   * credential.
   */
  private Credential findCachedCredential(FederatedCredential creds) throws IOException {
    String url = creds.getUrl();
    URL serverURL = new URL(url);
    String hostKey = AuthUtils.getHostKey(serverURL);

    final CredentialCacheManager.CachedCredential cached = CredentialCacheManager.getInstance().getCachedCredential(hostKey);

    Credential cred = null;

    if (cached != null) {
      cred = cached.getCredential();
    }

    return cred;
  }
}
