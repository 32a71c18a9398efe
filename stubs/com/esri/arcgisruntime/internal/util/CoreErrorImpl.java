// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreError;

public class CoreErrorImpl extends CoreError {
  public CoreErrorImpl(Throwable p0) {}
  public CoreErrorImpl(int p0, Object p1) {}
}
