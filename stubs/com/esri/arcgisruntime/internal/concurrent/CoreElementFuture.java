// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import java.util.concurrent.CompletableFuture;

public class CoreElementFuture<T> extends CompletableFuture<T> implements ListenableFuture<T> {
  public CoreElementFuture(CoreTask task) {}
  protected Object processResult(CoreElement element) { return null; }
  /**
   * Listener never runs here, unlike ArcGIS.
   */
  public void addDoneListener(Runnable listener) {}
  public boolean removeDoneListener(Runnable listener) { return false; }
}
