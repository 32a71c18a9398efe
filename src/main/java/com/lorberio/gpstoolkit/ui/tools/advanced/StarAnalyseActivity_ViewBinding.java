/*
 * Attaches StarAnalyseActivity's RecyclerView and FrameLayout fields to the inflated layout after
 * the base binding runs, and unbind nulls them before the base class unbinds.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class StarAnalyseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StarAnalyseActivity target;

  public StarAnalyseActivity_ViewBinding(StarAnalyseActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails when source has no view with this id or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StarAnalyseActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.flAdvert = null;

    super.unbind();
  }
}
