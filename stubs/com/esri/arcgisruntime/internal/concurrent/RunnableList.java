// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.concurrent;

public class RunnableList {
  public void add(Runnable p0) {}
  public boolean remove(Runnable p0) { return false; }
  public void reset() {}
  public void runAll() {}
}
