// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

public class PictureMarkerSymbol extends MarkerSymbol {
  public PictureMarkerSymbol(BitmapDrawable image) {}
  /**
   * Loads nothing here, unlike ArcGIS Runtime.
   */
  public void loadAsync() {}
}
