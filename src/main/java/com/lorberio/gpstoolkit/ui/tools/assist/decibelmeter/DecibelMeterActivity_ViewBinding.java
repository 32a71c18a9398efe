/*
 * Connects the decibel meter screen's view fields to its layout for Butter Knife. The constructor
 * lets the base binding bind its part, then looks up each view by id and casts it to the field's
 * type. unbind clears the same fields before handing off to the base. The binding holds the
 * activity until unbind, which must run at most once.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.decibelmeter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

import de.nitri.gauge.Gauge;

public class DecibelMeterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DecibelMeterActivity target;

  public DecibelMeterActivity_ViewBinding(DecibelMeterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or has another type, so the layout and the field types must stay in step.
    target.decibelTextView = Utils.findRequiredViewAsType(source, R.id.decibelTextView, "field 'decibelTextView'", TextView.class);
    target.soundLoudnessMaxLabel = Utils.findRequiredViewAsType(source, R.id.soundLoudnessMaxLabel, "field 'soundLoudnessMaxLabel'", TextView.class);
    target.soundLoudnessLabel = Utils.findRequiredViewAsType(source, R.id.soundLoudnessLabel, "field 'soundLoudnessLabel'", TextView.class);
    target.soundLoudnessMinLabel = Utils.findRequiredViewAsType(source, R.id.soundLoudnessMinLabel, "field 'soundLoudnessMinLabel'", TextView.class);
    target.decibelMinTextView = Utils.findRequiredViewAsType(source, R.id.decibelMinTextView, "field 'decibelMinTextView'", TextView.class);
    target.decibelMaxTextView = Utils.findRequiredViewAsType(source, R.id.decibelMaxTextView, "field 'decibelMaxTextView'", TextView.class);
    target.gauge = Utils.findRequiredViewAsType(source, R.id.gauge, "field 'gauge'", Gauge.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DecibelMeterActivity target = this.target;
    // A second unbind call ends up here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decibelTextView = null;
    target.soundLoudnessMaxLabel = null;
    target.soundLoudnessLabel = null;
    target.soundLoudnessMinLabel = null;
    target.decibelMinTextView = null;
    target.decibelMaxTextView = null;
    target.gauge = null;
    target.chart = null;
    target.flAdvert = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
