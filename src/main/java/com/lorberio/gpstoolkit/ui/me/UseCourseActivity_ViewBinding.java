/*
 * Looks up the toolbar and web view for UseCourseActivity after the base binding has run. On
 * unbind it clears those two fields and then calls the base unbind, so the base class releases its
 * own fields too. A second unbind throws because target is already null.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class UseCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UseCourseActivity target;

  public UseCourseActivity_ViewBinding(UseCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    UseCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;

    super.unbind();
  }
}
