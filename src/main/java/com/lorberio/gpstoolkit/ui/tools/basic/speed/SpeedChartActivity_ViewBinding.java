/*
 * Binds SpeedChartActivity's two charts and its ad container. The constructor finds each required
 * view by id after the base binding runs. unbind sets them to null and then unbinds the base, and
 * a second unbind throws IllegalStateException.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.speed;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class SpeedChartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpeedChartActivity target;

  public SpeedChartActivity_ViewBinding(SpeedChartActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or has a different type.
    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combinedChart, "field 'combinedChart'", CombinedChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpeedChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.combinedChart = null;
    target.barChart = null;
    target.flAdvert = null;

    super.unbind();
  }
}
