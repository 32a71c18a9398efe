/*
 * Binds SpeedChartActivity's combined chart and bar chart fields by id after the base binding
 * runs, and clears them on unbind. Both views are required, so a layout lacking either one fails
 * at construction.
 */
package com.lorberio.gpstoolkit.ui.speed;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class SpeedChartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpeedChartActivity target;

  @UiThread
  public SpeedChartActivity_ViewBinding(SpeedChartActivity target, View source) {
    super(target, source);

    this.target = target;

    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combinedChart, "field 'combinedChart'", CombinedChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    SpeedChartActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both chart fields are nulled before the base unbind, so the activity must not use them after
    // this point.
    target.combinedChart = null;
    target.barChart = null;

    super.unbind();
  }
}
