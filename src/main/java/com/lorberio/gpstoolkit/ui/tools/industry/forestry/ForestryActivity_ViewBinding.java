/*
 * Connects ForestryActivity's three view fields to the views with matching ids in the given root,
 * after the base binding has bound its own, and clears them again on unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ForestryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForestryActivity target;

  public ForestryActivity_ViewBinding(ForestryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lyCollect = Utils.findRequiredViewAsType(source, R.id.lyCollect, "field 'lyCollect'", LinearLayout.class);
    target.lyFell = Utils.findRequiredViewAsType(source, R.id.lyFell, "field 'lyFell'", LinearLayout.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForestryActivity target = this.target;
    // A second unbind fails here because the first set target to null. This class's fields are
    // cleared before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyCollect = null;
    target.lyFell = null;
    target.flAdvert = null;

    super.unbind();
  }
}
