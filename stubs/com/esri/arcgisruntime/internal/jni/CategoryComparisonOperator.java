// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CategoryComparisonOperator {
  public int getValue() { return 0; }
  public static CategoryComparisonOperator fromValue(int p0) { return null; }
}
