/*
 * Connects the line-measure screen's views to LineMeasureActivity's fields and releases them.
 * These include the ring container, progress ring, animated distance text, unit, start button,
 * chronometer, speed, coordinate and point-count texts, and the advert container. The constructor
 * runs the base binding first; unbind clears this class's fields and then the base ones, and may
 * run only once.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;

public class LineMeasureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LineMeasureActivity target;

  /**
   * Every field is set before the activity uses it, because each lookup either returns the typed
   * view or throws.
   */
  public LineMeasureActivity_ViewBinding(LineMeasureActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the id is missing from source or the view is not a
    // LinearLayout. The same check applies to each line below with its own type.
    target.doughnutView = Utils.findRequiredViewAsType(source, R.id.doughnut_view, "field 'doughnutView'", LinearLayout.class);
    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progress_circle, "field 'progressCircle'", CircularRingPercentageView.class);
    target.tvRiseNum = Utils.findRequiredViewAsType(source, R.id.tv_riseNum, "field 'tvRiseNum'", RiseNumberTextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LineMeasureActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared after the target reference is dropped, so a repeated call fails at the
    // check above.
    target.doughnutView = null;
    target.progressCircle = null;
    target.tvRiseNum = null;
    target.tvDistanceUnit = null;
    target.btnStart = null;
    target.chronometer = null;
    target.tvSpeed = null;
    target.tvLatlng = null;
    target.tvPoint = null;
    target.flAdvert = null;

    // Base views are released last.
    super.unbind();
  }
}
