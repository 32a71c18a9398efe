/*
 * Connects CompassDetailActivity's annotated fields to the views of its layout and releases them
 * again. The constructor first lets the base binding bind its own views. It then looks up each of
 * the ten views by id in source, checking its type, and stores it in the matching field. unbind
 * clears those fields and then the base binding.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class CompassDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompassDetailActivity target;

  public CompassDetailActivity_ViewBinding(CompassDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, naming the
    // quoted field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvMfield = Utils.findRequiredViewAsType(source, R.id.tv_mfield, "field 'tvMfield'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.btnNavigation = Utils.findRequiredViewAsType(source, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompassDetailActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call fails here and does
    // not touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDirection = null;
    target.tvMfield = null;
    target.tvTime = null;
    target.tvLatlng = null;
    target.tvHeight = null;
    target.tvAddr = null;
    target.tvRemark = null;
    target.btnNavigation = null;
    target.flAdvert = null;

    // Base views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
