// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public interface CoreLoadable {
  default void cancelLoad() {}
  default CoreError getLoadError() { return null; }
  default CoreLoadStatus getLoadStatus() { return null; }
  default void load() {}
  default void retryLoad() {}
  default void setDoneLoadingListener(CoreDoneLoadingCallback callback) {}
  default void setLoadStatusChangedListener(CoreLoadStatusChangedCallback callback) {}
  default void setRequestRequiredListener(CoreRequestRequiredCallback callback) {}
}
