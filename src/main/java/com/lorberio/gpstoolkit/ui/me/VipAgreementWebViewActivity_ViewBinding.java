/*
 * Binds the single web view of VipAgreementWebViewActivity after the base binding, and nulls it on
 * unbind before the base class clears its own fields. Calling unbind twice throws
 * IllegalStateException.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class VipAgreementWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipAgreementWebViewActivity target;

  public VipAgreementWebViewActivity_ViewBinding(VipAgreementWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VipAgreementWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
