/*
 * Generated Butter Knife binder that fills ProtractorActivity's switch and advert container from
 * the inflated layout and clears them on unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.protractor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ProtractorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProtractorActivity target;

  public ProtractorActivity_ViewBinding(ProtractorActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if either id is missing from the layout or has the wrong view type.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProtractorActivity target = this.target;
    // Unbinding works once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw = null;
    target.flAdvert = null;

    super.unbind();
  }
}
