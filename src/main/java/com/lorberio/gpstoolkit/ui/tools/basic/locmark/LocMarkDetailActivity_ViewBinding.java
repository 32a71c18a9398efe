/*
 * Connects LocMarkDetailActivity's ButterKnife-annotated fields to views in its layout and clears
 * them again. The constructor lets the base binding handle inherited views first and then looks up
 * and type-checks each id under source; unbind nulls this class's fields before it calls the base
 * unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocMarkDetailActivity target;

  /**
   * All eight ids must exist under source with the stated types, or findRequiredViewAsType throws
   * an exception naming the field.
   */
  public LocMarkDetailActivity_ViewBinding(LocMarkDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
    target.tvSatellite = Utils.findRequiredViewAsType(source, R.id.tv_satellite, "field 'tvSatellite'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.btnNavigation = Utils.findRequiredViewAsType(source, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LocMarkDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views once binding ends.
    target.tvName = null;
    target.tvTime = null;
    target.tvLatlng = null;
    target.tvSatellite = null;
    target.tvHeight = null;
    target.tvRemark = null;
    target.btnNavigation = null;
    target.flAdvert = null;

    super.unbind();
  }
}
