// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;

public class SceneView extends GeoView {
  public SceneView(Context context) { super(context); }
}
