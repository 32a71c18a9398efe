// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

import java.util.Set;

public class CoreGetSupportedLanguagesCallback {
  public void getSupportedLanguages(CoreLocalizedResource p0) {}
  public Set getSupportedLanguages() { return null; }
}
