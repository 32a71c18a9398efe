/*
 * ButterKnife binding for AboutPrivacyWebViewActivity. It binds the required WebView after the
 * base binding and clears it on unbind before the base fields are cleared, and a second unbind
 * throws.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AboutPrivacyWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutPrivacyWebViewActivity target;

  public AboutPrivacyWebViewActivity_ViewBinding(AboutPrivacyWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutPrivacyWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
