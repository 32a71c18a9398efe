// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
// A real touch listener: taps reach onSingleTapUp / onSingleTapConfirmed through a GestureDetector.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DefaultMapViewOnTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
  protected final MapView mMapView;
  private final GestureDetector gestureDetector;
  public DefaultMapViewOnTouchListener(Context context, MapView mapView) { mMapView = mapView; gestureDetector = new GestureDetector(context, this); }
  /**
   * No pan or zoom here, unlike ArcGIS Runtime.
   */
  public boolean onTouch(View view, MotionEvent event) { return gestureDetector.onTouchEvent(event); }
  public boolean onSingleTapConfirmed(MotionEvent e) { return true; }
  public boolean onSingleTapUp(MotionEvent e) { return false; }
}
