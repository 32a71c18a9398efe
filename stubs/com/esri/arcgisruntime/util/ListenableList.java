// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.util;

import java.util.List;

public interface ListenableList<T> extends List<T> {
  void addListChangedListener(ListChangedListener p0);
  boolean removeListChangedListener(ListChangedListener p0);
}
