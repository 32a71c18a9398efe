/*
 * Assigns AreaTestAddBottomPop's ad container from the source view and clears it on unbind. There
 * is no parent binder to chain to.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class AreaTestAddBottomPop_ViewBinding implements Unbinder {
  private AreaTestAddBottomPop target;

  public AreaTestAddBottomPop_ViewBinding(AreaTestAddBottomPop target, View source) {
    this.target = target;

    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AreaTestAddBottomPop target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdvert = null;
  }
}
