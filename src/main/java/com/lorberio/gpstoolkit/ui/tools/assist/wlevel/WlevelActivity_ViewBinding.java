/*
 * Binds the activity's one annotated field, the advert container, on top of what the base binding
 * sets up, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.wlevel;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class WlevelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WlevelActivity target;

  public WlevelActivity_ViewBinding(WlevelActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WlevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdvert = null;

    super.unbind();
  }
}
