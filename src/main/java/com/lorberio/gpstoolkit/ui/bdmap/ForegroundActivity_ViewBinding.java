/*
 * Connects a ForegroundActivity's view fields to views in its inflated layout, and later
 * disconnects them. The constructor first lets the base binding fill inherited fields, then looks
 * up each view by id under the source view and stores it, cast to the field's type. The unbind
 * method reverses this, nulling this class's fields before handing off to the base class, and
 * works only once per binding.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.R;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ForegroundActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private ForegroundActivity target;

  @UiThread
  public ForegroundActivity_ViewBinding(ForegroundActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails construction
    // instead of leaving a field null.
    target.toolbar = Utils.findRequiredViewAsType(source, 2131231303, "field 'toolbar'", Toolbar.class);
    target.lyLocation = Utils.findRequiredViewAsType(source, 2131231033, "field 'lyLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, 2131231351, "field 'tvLocation'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, 2131230990, "field 'ivLocation'", ImageView.class);
    target.lyLayer = Utils.findRequiredViewAsType(source, 2131231030, "field 'lyLayer'", LinearLayout.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, 2131231017, "field 'lyAdd'", LinearLayout.class);
    target.lyReduce = Utils.findRequiredViewAsType(source, 2131231042, "field 'lyReduce'", LinearLayout.class);
    target.lyStart = Utils.findRequiredViewAsType(source, 2131231052, "field 'lyStart'", LinearLayout.class);
    target.lyStop = Utils.findRequiredViewAsType(source, 2131231055, "field 'lyStop'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, 2131231341, "field 'tvDistance'", TextView.class);
    target.timecount = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'timecount'", Chronometer.class);
  }

  @Override
  public void unbind() {
    ForegroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.toolbar = null;
    target.lyLocation = null;
    target.tvLocation = null;
    target.ivLocation = null;
    target.lyLayer = null;
    target.lyAdd = null;
    target.lyReduce = null;
    target.lyStart = null;
    target.lyStop = null;
    target.tvDistance = null;
    target.timecount = null;

    // Base fields are released last, mirroring the constructor, where they were bound first.
    super.unbind();
  }
}
