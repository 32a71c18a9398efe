/*
 * Connects LineMeasureDetailActivity's view fields to views in its layout and releases them again.
 * The constructor runs the base binding, then looks up each id in the source view and assigns the
 * typed result. unbind nulls the same fields before the base binding clears its own.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LineMeasureDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; null after unbind has run.
   */
  private LineMeasureDetailActivity target;

  public LineMeasureDetailActivity_ViewBinding(LineMeasureDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.btnMap = Utils.findRequiredViewAsType(source, R.id.btn_map, "field 'btnMap'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LineMeasureDetailActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object may still be
    // referenced.
    target.rv = null;
    target.tvDistance = null;
    target.tvDistanceUnit = null;
    target.tvSpeed = null;
    target.tvCostTime = null;
    target.tvRemark = null;
    target.btnMap = null;
    target.flAdvert = null;

    super.unbind();
  }
}
