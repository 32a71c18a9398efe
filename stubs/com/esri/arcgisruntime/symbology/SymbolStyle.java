// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;

public class SymbolStyle {
  public SymbolStyle(CoreDictionarySymbolStyle p0) {}
  public CoreSymbolStyle getInternal() { return null; }
}
