// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.cache;

public class WrapperCache<T, U> {
  public WrapperCache(Callback<T, U> callback) {}
  public U get(T internal) { return null; }
  public void add(U wrapper, T internal) {}
  public interface Callback<T, U> {
    U create(T internal);
  }
}
