/*
 * Assigns LineFollowAddBottomPop's ad container from the source view and nulls it on unbind, with
 * no parent binder involved.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class LineFollowAddBottomPop_ViewBinding implements Unbinder {
  private LineFollowAddBottomPop target;

  public LineFollowAddBottomPop_ViewBinding(LineFollowAddBottomPop target, View source) {
    this.target = target;

    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LineFollowAddBottomPop target = this.target;
    // unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdvert = null;
  }
}
