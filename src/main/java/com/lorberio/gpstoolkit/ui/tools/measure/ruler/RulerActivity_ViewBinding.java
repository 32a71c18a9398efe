/*
 * Takes the ruler view and the ad container from the source view once BaseActivity_ViewBinding has
 * bound the inherited fields. On unbind it clears them before passing control to the parent's
 * unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.ruler;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.RulerView;

public class RulerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RulerActivity target;

  public RulerActivity_ViewBinding(RulerActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has a different type.
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", RulerView.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RulerActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulerView = null;
    target.flAdvert = null;

    super.unbind();
  }
}
