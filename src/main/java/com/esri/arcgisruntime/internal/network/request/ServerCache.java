package com.esri.arcgisruntime.internal.network.request;

import com.esri.arcgisruntime.internal.credentials.CredentialCacheManager;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.security.Credential;

import java.util.EventObject;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A wrapper around a concurrent HashMap that allows a single change listener and fires an event when the map changes.
 * There is no lock covering the entire map, which means any aggregating operation, such as {@code containsKey} or an
 * iteration over {@link #getEntries()}, may show inconsistent results if the map is being modified by other threads.
 *
 * <p>A {@link Credential.CredentialChangedListener} is registered on the credential of each cached
 * {@link CredentialCacheManager.CachedCredential}, so that changes to it are reported as UPDATE events.
 */
public final class ServerCache<V>
{
  /**
   * Notifies when the wrapped map changes.
   */
  public interface ChangeListener
  {
    void hashMapChanged(CacheChangedEvent event);
  }

  private final ConcurrentHashMap<String, V> mCache;

  private ChangeListener mHashMapChangedListener;

  public ServerCache(int capacity, float loadFactor, int concurrencyLevel)
  {
    mCache = new ConcurrentHashMap<>(capacity, loadFactor, concurrencyLevel);
  }

  public Set<Map.Entry<String, V>> getEntries()
  {
    return mCache.entrySet();
  }

  public String toCacheKey(String host) {
    Preconditions.checkNotNull(host, "serverContext");

    if (host.toLowerCase(Locale.ENGLISH).startsWith("www.")) {
      host = host.substring(4);
    }

    final String[] splitContext = host.split("/");
    if (splitContext == null || splitContext.length == 0) {
      throw new IllegalArgumentException("Malformed server context");
    }

    if (splitContext.length == 1) {
      host = splitContext[0].toLowerCase(Locale.ENGLISH);
    } else if (splitContext.length == 2) {
      host = new StringBuilder(
        splitContext[0].toLowerCase(Locale.ENGLISH) + "/" + splitContext[1]).toString();
    } else {
      throw new IllegalArgumentException("Malformed server context");
    }

    return host;
  }

  /**
   * The listener is attached to the new value first, then detached from the previous one. ADD
   * fires for a new key and REPLACE fires when a value was overwritten.
   */
  public V put(String host, V credential)
  {
    V previousCredential = mCache.put(toCacheKey(host), credential);
    registerCredentialListener(credential);

    if (previousCredential == null)
    {
      notifyChange(CacheChangedEvent.ChangeType.ADD);
    }
    else
    {
      unregisterCredentialListener(previousCredential);
      notifyChange(CacheChangedEvent.ChangeType.REPLACE);
    }
    return previousCredential;
  }

  public V remove(String host)
  {
    // REMOVE fires only when a value was present; removing an absent key is silent.
    V previousCredential = mCache.remove(toCacheKey(host));
    if (previousCredential != null)
    {
      unregisterCredentialListener(previousCredential);
      notifyChange(CacheChangedEvent.ChangeType.REMOVE);
    }
    return previousCredential;
  }

  private void unregisterCredentialListener(V previousCredential)
  {
    if (previousCredential instanceof CredentialCacheManager.CachedCredential)
    {
      Credential credential = ((CredentialCacheManager.CachedCredential) previousCredential).getCredential();
      if (credential != null)
      {
        credential.removeCredentialChangedListener(mCredentialChangedListener);
      }
    }
  }

  public V get(String host) {

    final String cacheKey = toCacheKey(host);
    V cachedCred = mCache.get(cacheKey);

    // fall back to any maps.arcgis.com entry when the arcgis.com key has none
    if (cachedCred == null && cacheKey.startsWith("arcgis.com")) {

      // ConcurrentHashMap iteration order is unspecified, so when several keys contain
      // maps.arcgis.com, which one is returned is not fixed.
      for (Map.Entry<String, V> entry : mCache.entrySet()) {
        if (entry.getKey().toLowerCase(Locale.ENGLISH).contains("maps.arcgis.com")) {
          cachedCred = entry.getValue();
          break;
        }
      }
    }

    return cachedCred;
  }

  public void clear()
  {
    // Listeners are detached before the map is emptied so cleared credentials stop raising UPDATE
    // events. CLEAR fires even when the map was already empty.
    for (Map.Entry<String, V> entry : mCache.entrySet())
    {
      unregisterCredentialListener(entry.getValue());
    }
    mCache.clear();
    notifyChange(CacheChangedEvent.ChangeType.CLEAR);
  }

  /**
   * Only one listener is kept: a later call replaces it, and null stops notifications.
   */
  public void setChangeListener(ChangeListener hashMapChangedListener)
  {
    mHashMapChangedListener = hashMapChangedListener;
  }

  private void notifyChange(CacheChangedEvent.ChangeType action) {
    // The field is read once so a concurrent setChangeListener(null) between the check and the
    // call cannot cause a NullPointerException.
    ChangeListener listener = mHashMapChangedListener;
    if (listener != null) {
      listener.hashMapChanged(new CacheChangedEvent(this, action));
    }
  }

  public static final class CacheChangedEvent extends EventObject
  {
    public enum ChangeType
    {
      ADD, REMOVE, CLEAR, REPLACE, UPDATE
    }

    private final ServerCache mSource;
    private final ChangeType mAction;

    public CacheChangedEvent(ServerCache serverCache, ChangeType action) {
      super(serverCache);
      mSource = serverCache;
      mAction = action;
    }

    public ServerCache getServerCache() {
      return mSource;
    }

    @Override
    public Object getSource() {
      return getServerCache();
    }
  }

  /**
   * Only CachedCredential values with a non-null credential get a listener; other value types
   * never produce UPDATE events.
   */
  private void registerCredentialListener(V credential)
  {
    if (credential instanceof CredentialCacheManager.CachedCredential)
    {
      Credential tmpCred = ((CredentialCacheManager.CachedCredential) credential).getCredential();
      if (tmpCred != null) {
        tmpCred.addCredentialChangedListener(mCredentialChangedListener);
      }
    }
  }

  private void onCredentialChanged(Credential.CredentialChangedEvent event) {
    notifyChange(CacheChangedEvent.ChangeType.UPDATE);
  }

  /**
   * Bound method references fail on reference equality when retrieved multiple times ({@code
   * this::onCredentialChanged == this::onCredentialChanged} returns {@code false}), so the first one is kept and
   * reused for registering and unregistering.
   */
  private final Credential.CredentialChangedListener mCredentialChangedListener = this::onCredentialChanged;
}
