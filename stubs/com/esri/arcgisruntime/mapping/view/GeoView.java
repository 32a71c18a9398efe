// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.util.ListenableList;

public abstract class GeoView extends FrameLayout {
  private final ListenableList<GraphicsOverlay> graphicsOverlays = new ListenableListImpl<>();
  public GeoView(Context context) { super(context); }
  public GeoView(Context context, AttributeSet attrs) { super(context, attrs); }
  public ListenableList<GraphicsOverlay> getGraphicsOverlays() { return graphicsOverlays; }
  /**
   * Empty here; ArcGIS Runtime pauses, resumes or releases rendering.
   */
  public void pause() {}
  public void resume() {}
  public void dispose() {}
}
