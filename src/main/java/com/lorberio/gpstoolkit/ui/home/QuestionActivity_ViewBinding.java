/*
 * ButterKnife binding for QuestionActivity that lets the base binding attach the shared views
 * first, then binds the required toolbar.
 */
package com.lorberio.gpstoolkit.ui.home;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class QuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuestionActivity target;

  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind, so the base fields are released last,
    // reversing the bind order.
    target.toolbar = null;

    super.unbind();
  }
}
