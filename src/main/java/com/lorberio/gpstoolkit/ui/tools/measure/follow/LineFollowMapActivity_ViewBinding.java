/*
 * Connects the line-following map screen to its layout: the constructor fetches the toolbar, map
 * view, control buttons, readouts, chronometer and banner container by id and stores them in the
 * activity's fields, and unbind() nulls them all again. LineFollowMapActivity uses these fields in
 * its setup, click and service callbacks, so they are set only between construction and unbind().
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorberio.gpstoolkit.R;
import butterknife.internal.Utils;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LineFollowMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LineFollowMapActivity target;

  /**
   * Every lookup is required and typed, so a missing id or a view of another class makes
   * construction fail instead of leaving a field null; the base binding is set up first.
   */
  public LineFollowMapActivity_ViewBinding(LineFollowMapActivity target, View source) {
    super(target, source);

    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.lyLocation = Utils.findRequiredViewAsType(source, R.id.lyLocation, "field 'lyLocation'", LinearLayout.class);
    target.lyLayer = Utils.findRequiredViewAsType(source, R.id.lyLayer, "field 'lyLayer'", LinearLayout.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, R.id.lyAdd, "field 'lyAdd'", LinearLayout.class);
    target.lyReduce = Utils.findRequiredViewAsType(source, R.id.lyReduce, "field 'lyReduce'", LinearLayout.class);
    target.lyStart = Utils.findRequiredViewAsType(source, R.id.lyStart, "field 'lyStart'", LinearLayout.class);
    target.lyStop = Utils.findRequiredViewAsType(source, R.id.lyStop, "field 'lyStop'", LinearLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvLnglat = Utils.findRequiredViewAsType(source, R.id.tvLnglat, "field 'tvLnglat'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.lyMapSource = Utils.findRequiredViewAsType(source, R.id.lyMapSource, "field 'lyMapSource'", LinearLayout.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LineFollowMapActivity target = this.target;
    // Guards against a second unbind(): the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // Only the field is cleared here; the activity itself disposes the map view in onDestroy().
    target.mMapView = null;
    target.lyLocation = null;
    target.lyLayer = null;
    target.lyAdd = null;
    target.lyReduce = null;
    target.lyStart = null;
    target.lyStop = null;
    target.tvPoint = null;
    target.tvHeight = null;
    target.tvLnglat = null;
    target.chronometer = null;
    target.tvDistance = null;
    target.tvSpeed = null;
    target.lyMapSource = null;
    target.flAdvert = null;

    // Base-class bindings are released after this class's own.
    super.unbind();
  }
}
