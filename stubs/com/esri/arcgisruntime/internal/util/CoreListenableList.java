// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;

public class CoreListenableList<T> extends ListenableListImpl<T> {
  public CoreListenableList(Object owner, CoreArrayObservable observable) {}
}
