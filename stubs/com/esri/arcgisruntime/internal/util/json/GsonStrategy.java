// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class GsonStrategy implements ExclusionStrategy {
  public boolean shouldSkipField(FieldAttributes f) { return false; }
  public boolean shouldSkipClass(Class<?> clazz) { return false; }
}
