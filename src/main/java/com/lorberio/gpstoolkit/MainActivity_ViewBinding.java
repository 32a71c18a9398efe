/*
 * Binds MainActivity's three view fields to views found by ID under the given root, after the base
 * class binds its own. Each lookup fails with the quoted field description if the view is missing
 * or of the wrong type. unbind works once: it nulls the target reference, clears the fields, then
 * delegates to the base.
 */
package com.lorberio.gpstoolkit;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.statusBarMain = Utils.findRequiredView(source, R.id.statusBarMain, "field 'statusBarMain'");
    target.lyBg = Utils.findRequiredViewAsType(source, R.id.ly_bg, "field 'lyBg'", LinearLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottome_nav_bar, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarMain = null;
    target.lyBg = null;
    target.bottomNavigationView = null;

    super.unbind();
  }
}
