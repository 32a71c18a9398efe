// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.httpcore.message;

import com.esri.arcgisruntime.internal.httpcore.RequestParameter;

public class FormParameter extends RequestParameter {
  public FormParameter(String name, String value) {}
}
