/*
 * Binds SpeedActivity's view fields. The constructor first lets BaseActivity_ViewBinding bind the
 * base fields, then finds each required view in the source view by id and assigns it, cast to the
 * field's type. unbind reverses this: it clears the subclass fields before calling the base
 * unbind, and it can succeed only once.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.speed;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class SpeedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpeedActivity target;

  public SpeedActivity_ViewBinding(SpeedActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name goes into the error Butterknife raises when the id is missing or the
    // view has a different type.
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.timecount = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'timecount'", Chronometer.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvAvgspeed = Utils.findRequiredViewAsType(source, R.id.tv_avgspeed, "field 'tvAvgspeed'", TextView.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpeedActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.timecount = null;
    target.tvDistance = null;
    target.tvAvgspeed = null;
    target.flAdvert = null;

    super.unbind();
  }
}
