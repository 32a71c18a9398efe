// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import java.util.ArrayList;

public class CoreArrayList<T> extends ArrayList<T> {
  public CoreArrayList(CoreVector vector) {}
}
