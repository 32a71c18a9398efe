/*
 * Generated Butter Knife binder that copies the views required by LineMeasureMapDetailActivity
 * from the inflated layout into its fields and clears them again on unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LineMeasureMapDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LineMeasureMapDetailActivity target;

  /**
   * super binds the fields declared in BaseActivity first, then this class fills the subclass
   * fields.
   */
  public LineMeasureMapDetailActivity_ViewBinding(LineMeasureMapDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted field
    // name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
    target.lyLayer = Utils.findRequiredViewAsType(source, R.id.ly_layer, "field 'lyLayer'", LinearLayout.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
    target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvLnglat = Utils.findRequiredViewAsType(source, R.id.tv_lnglat, "field 'tvLnglat'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  /**
   * Unbinding is single-use: it nulls each bound field so the activity stops holding its views.
   */
  @Override
  public void unbind() {
    LineMeasureMapDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.mMapView = null;
    target.lyLocation = null;
    target.lyLayer = null;
    target.lyAdd = null;
    target.lyReduce = null;
    target.tvDistance = null;
    target.tvLnglat = null;
    target.chronometer = null;
    target.flAdvert = null;

    // The base class clears its own bindings last, in the reverse of the constructor's order.
    super.unbind();
  }
}
