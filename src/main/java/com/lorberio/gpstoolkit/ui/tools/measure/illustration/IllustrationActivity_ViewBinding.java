/*
 * Connects the preview TextureView, angle text, IllustrationView overlay and advert container to
 * IllustrationActivity's fields after the base binding, and clears them in unbind, which may run
 * only once.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.illustration;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.IllustrationView;

public class IllustrationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IllustrationActivity target;

  public IllustrationActivity_ViewBinding(IllustrationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from source or the view is not of the stated type, including the
    // custom IllustrationView.
    target.viewFinder = Utils.findRequiredViewAsType(source, R.id.viewFinder, "field 'viewFinder'", TextureView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.illustrationView = Utils.findRequiredViewAsType(source, R.id.illustrationView, "field 'illustrationView'", IllustrationView.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    IllustrationActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFinder = null;
    target.tv = null;
    target.illustrationView = null;
    target.flAdvert = null;

    super.unbind();
  }
}
