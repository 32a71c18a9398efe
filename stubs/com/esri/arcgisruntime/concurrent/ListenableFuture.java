// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<T> extends Future<T> {
  void addDoneListener(Runnable listener);
  boolean removeDoneListener(Runnable listener);
}
