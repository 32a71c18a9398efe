/*
 * ButterKnife binding for AboutActivity. After the base binding runs, it finds the three clickable
 * rows and the two version TextViews in the source view and assigns them to the activity's fields,
 * and unbind nulls them before deferring to the base binding. Every lookup is required, so a
 * layout that lacks any of these ids fails at bind time.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lyAgree = Utils.findRequiredViewAsType(source, R.id.ly_agree, "field 'lyAgree'", LinearLayout.class);
    target.lyHide = Utils.findRequiredViewAsType(source, R.id.ly_hide, "field 'lyHide'", LinearLayout.class);
    target.lyCheckVersion = Utils.findRequiredViewAsType(source, R.id.ly_check_version, "field 'lyCheckVersion'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvVersionTips = Utils.findRequiredViewAsType(source, R.id.tv_version_tips, "field 'tvVersionTips'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyAgree = null;
    target.lyHide = null;
    target.lyCheckVersion = null;
    target.tvVersion = null;
    target.tvVersionTips = null;

    super.unbind();
  }
}
