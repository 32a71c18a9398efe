// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
  private static final Executor INSTANCE = Executors.newCachedThreadPool();
  public static Executor getInstance() { return INSTANCE; }
}
