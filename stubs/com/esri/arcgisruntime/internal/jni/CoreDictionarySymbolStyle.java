// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionarySymbolStyle extends CoreSymbolStyle {
  public CoreDictionarySymbolStyle(String p0, String p1) {}
  public static CoreDictionarySymbolStyle createFromName(String p0) { return null; }
  public CoreDictionary getConfigurationProperties() { return null; }
  public String getSpecificationName() { return null; }
  public CoreVector getTextFieldNames() { return null; }
  public CoreVector getSymbologyFieldNames() { return null; }
  public String getDictionaryName() { return null; }
  public CoreVector getConfigurations() { return null; }
  public CoreTask generateSymbolAsync(Object p0) { return null; }
}
