/*
 * Connects LocMarkDetailActivity's view fields to views in its inflated layout and clears them
 * again. The constructor looks up each view by id and casts it to the field's type; unbind nulls
 * the same fields and then hands off to the base binding.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocMarkDetailActivity target;

  @UiThread
  public LocMarkDetailActivity_ViewBinding(LocMarkDetailActivity target, View source) {
    // The base binding runs first, before this class assigns its fields.
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so layout and field types must match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
    target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
    target.tvSatellite = Utils.findRequiredViewAsType(source, R.id.tv_satellite, "field 'tvSatellite'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
    target.btnNavigation = Utils.findRequiredViewAsType(source, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    // mMapView is also nulled by the activity itself in onDestroy.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    LocMarkDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing the reference before the fields makes any repeat call hit the check above.
    this.target = null;

    target.toolbar = null;
    target.lyAdd = null;
    target.lyReduce = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvLatlng = null;
    target.tvSatellite = null;
    target.tvHeight = null;
    target.tvRemark = null;
    target.btnEdit = null;
    target.btnNavigation = null;
    target.mMapView = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
