/*
 * Wires SpeedActivity's six @BindView fields to views found by id in the source view, after the
 * base binding has run, and unbind clears them again. Each lookup is required, so a missing view
 * or a view of the wrong type fails at construction rather than later.
 */
package com.lorberio.gpstoolkit.ui.speed;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class SpeedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpeedActivity target;

  @UiThread
  public SpeedActivity_ViewBinding(SpeedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.timecount = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'timecount'", Chronometer.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvAvgspeed = Utils.findRequiredViewAsType(source, R.id.tv_avgspeed, "field 'tvAvgspeed'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeedActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why SpeedActivity checks tvDistance and tvAvgspeed before use.
    target.btnStart = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.timecount = null;
    target.tvDistance = null;
    target.tvAvgspeed = null;

    // This class clears its own fields before the base unbind runs.
    super.unbind();
  }
}
