/*
 * Binds the image browser's status bar spacer, toolbar, counter and pager fields when constructed,
 * and sets them to null on unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ImageBrowerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageBrowerActivity target;

  public ImageBrowerActivity_ViewBinding(ImageBrowerActivity target, View source) {
    super(target, source);

    this.target = target;

    // The spacer is needed only as a plain View, so no type check is applied to it.
    target.statusBar1 = Utils.findRequiredView(source, R.id.statusBar1, "field 'statusBar1'");
    target.toolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar1'", Toolbar.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImageBrowerActivity target = this.target;
    // Unbinding twice throws, and clearing the reference first stops the binding from holding the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar1 = null;
    target.toolbar1 = null;
    target.tvNum = null;
    target.viewPager = null;

    super.unbind();
  }
}
