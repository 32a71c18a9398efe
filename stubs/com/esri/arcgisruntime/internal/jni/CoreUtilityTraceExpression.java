// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceExpression extends CoreUtilityTraceCondition {
  public long handle;
  public long getHandle() { return 0; }
  public static CoreUtilityTraceCondition fromHandle(long p0) { return null; }
}
