/*
 * Binds HeightTestActivity's view fields. The constructor looks up each field's view in the given
 * source view by id and casts it to the field's type; the base class binds its own fields first.
 * unbind sets every one of those fields back to null, then lets the base class clear its share. A
 * second unbind throws, because the target reference is cleared on the first call.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class HeightTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity only between binding and unbind; unbind checks it for null to detect a
   * repeated call.
   */
  private HeightTestActivity target;

  @UiThread
  public HeightTestActivity_ViewBinding(HeightTestActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required. A view that is missing, or is of another type, fails here, and the
    // quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.lyLayer = Utils.findRequiredViewAsType(source, R.id.ly_layer, "field 'lyLayer'", LinearLayout.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
    target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field 'tvHeightUnit'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    HeightTestActivity target = this.target;
    // Repeated calls are rejected, so a caller must unbind only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lyLocation = null;
    target.tvLocation = null;
    target.ivLocation = null;
    target.lyLayer = null;
    target.lyAdd = null;
    target.lyReduce = null;
    target.tvLatlng = null;
    target.tvHeight = null;
    target.tvHeightUnit = null;
    target.tvDirection = null;
    target.tvPressure = null;
    target.tvSpeed = null;
    target.mMapView = null;

    // The base class clears its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
