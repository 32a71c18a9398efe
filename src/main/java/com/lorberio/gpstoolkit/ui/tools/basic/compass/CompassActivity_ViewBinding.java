/*
 * Fills the compass activity's thirteen annotated view fields from the root view on top of the
 * base binding's work, and nulls them again on unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.sensor.view.CompassView3;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class CompassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompassActivity target;

  /**
   * Each lookup throws if its id is missing or the view has another type, so the layout must
   * contain all thirteen views.
   */
  public CompassActivity_ViewBinding(CompassActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lyBg = Utils.findRequiredViewAsType(source, R.id.ly_bg, "field 'lyBg'", LinearLayout.class);
    target.mCompassView = Utils.findRequiredViewAsType(source, R.id.mCompassView, "field 'mCompassView'", CompassView3.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvMfield = Utils.findRequiredViewAsType(source, R.id.tv_mfield, "field 'tvMfield'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompassActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before super.unbind, so the base class releases its own bindings last.
    target.lyBg = null;
    target.mCompassView = null;
    target.ivBg = null;
    target.ivShare = null;
    target.tvClock = null;
    target.tvLat = null;
    target.tvTime = null;
    target.tvLng = null;
    target.tvHeight = null;
    target.tvAddr = null;
    target.tvMfield = null;
    target.btnSave = null;
    target.flAdvert = null;

    super.unbind();
  }
}
