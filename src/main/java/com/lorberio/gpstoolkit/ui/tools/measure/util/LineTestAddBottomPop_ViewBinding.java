/*
 * Assigns LineTestAddBottomPop's ad container from the source view and clears it on unbind,
 * without a parent binder.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class LineTestAddBottomPop_ViewBinding implements Unbinder {
  private LineTestAddBottomPop target;

  public LineTestAddBottomPop_ViewBinding(LineTestAddBottomPop target, View source) {
    this.target = target;

    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LineTestAddBottomPop target = this.target;
    // After the first unbind the target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdvert = null;
  }
}
