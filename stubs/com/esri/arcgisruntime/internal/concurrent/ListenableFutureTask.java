// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

public class ListenableFutureTask<T> extends FutureTask<T> implements ListenableFuture<T> {
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  public ListenableFutureTask(Callable<T> callable) { super(callable); }
  public void addDoneListener(Runnable listener) { if (isDone()) listener.run(); else listeners.add(listener); }
  public boolean removeDoneListener(Runnable listener) { return listeners.remove(listener); }
  protected void done() { for (Runnable listener : listeners) listener.run(); }
}
