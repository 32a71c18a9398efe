// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import java.util.Map;

public class SupportedLanguages {
  public static Map<String,String> LANGUAGES;
}
