/*
 * Connects the compass screen's annotated view fields to views in an inflated layout and
 * disconnects them again. The constructor lets the base binding run first, then looks up each id
 * in source, checks its type and assigns it to the activity. unbind clears the same fields and
 * then calls the base unbind. Every field carrying BindView in CompassActivity needs a matching
 * line in both places, or it stays null.
 */
package com.lorberio.gpstoolkit.ui.compass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.sensor.view.CompassView3;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class CompassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompassActivity target;

  @UiThread
  public CompassActivity_ViewBinding(CompassActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // requested class. The quoted text names the field in that error.
    target.lyBg = Utils.findRequiredViewAsType(source, R.id.ly_bg, "field 'lyBg'", LinearLayout.class);
    target.mCompassView = Utils.findRequiredViewAsType(source, R.id.compass_view, "field 'mCompassView'", CompassView3.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvMfield = Utils.findRequiredViewAsType(source, R.id.tv_mfield, "field 'tvMfield'", TextView.class);
  }

  @Override
  public void unbind() {
    CompassActivity target = this.target;
    // A second unbind on the same instance fails here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    super.unbind();
  }
}
