// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import java.util.List;

public abstract class ListenerRunner<L, E> {
  private final L listener;
  public ListenerRunner(L listener) { this.listener = listener; }
  public L getListener() { return listener; }
  protected abstract void onEvent(E event);
  public void dispatch(E event) { onEvent(event); }
  public static <L, E> boolean removeListener(List<ListenerRunner<L, E>> runners, L listener) {
    for (ListenerRunner<L, E> runner : runners) if (runner.listener == listener) return runners.remove(runner);
    return false;
  }
}
