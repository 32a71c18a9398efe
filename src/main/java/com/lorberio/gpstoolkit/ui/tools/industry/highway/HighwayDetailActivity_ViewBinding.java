/*
 * Binds the detail screen's text views, navigation button, image grid and banner container to
 * HighwayDetailActivity's fields after the base binding has run, and nulls them on unbind before
 * calling the base unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.highway;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class HighwayDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HighwayDetailActivity target;

  public HighwayDetailActivity_ViewBinding(HighwayDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type,
    // naming the field in the message.
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.btnNavigation = Utils.findRequiredViewAsType(source, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HighwayDetailActivity target = this.target;
    // Unbinding twice throws, since the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvTime = null;
    target.tvLatlng = null;
    target.tvHeight = null;
    target.tvLength = null;
    target.tvRemark = null;
    target.btnNavigation = null;
    target.rv = null;
    target.flAdvert = null;

    // The base class clears its own bindings after this subclass has nulled its fields.
    super.unbind();
  }
}
