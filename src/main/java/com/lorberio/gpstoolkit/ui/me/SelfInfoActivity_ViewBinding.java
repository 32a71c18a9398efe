/*
 * Binds SelfInfoActivity's view fields from a source view and clears them again. It extends the
 * base binding: the base constructor runs before these lookups, and the base unbind runs after
 * these fields are cleared.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class SelfInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelfInfoActivity activity;

  /**
   * Each Utils.findRequiredViewAsType call throws, naming the field, if the id is missing from the
   * source view or the view has a different type.
   */
  public SelfInfoActivity_ViewBinding(SelfInfoActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.lyAvatar = Utils.findRequiredViewAsType(source, R.id.ly_avatar, "field 'lyAvatar'", LinearLayout.class);
    activity.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    activity.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    activity.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    activity.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    activity.lyUpdatePwd = Utils.findRequiredViewAsType(source, R.id.ly_updatePwd, "field 'lyUpdatePwd'", LinearLayout.class);
    activity.lyLogoff = Utils.findRequiredViewAsType(source, R.id.ly_logoff, "field 'lyLogoff'", LinearLayout.class);
    activity.lyLogoffDevice = Utils.findRequiredViewAsType(source, R.id.ly_logoff_device, "field 'lyLogoffDevice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelfInfoActivity activity = this.activity;
    // The activity reference is cleared before the fields, so a second call to unbind finds it
    // null and throws instead of clearing the fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.lyAvatar = null;
    activity.ivAvatar = null;
    activity.tvUserName = null;
    activity.etNickName = null;
    activity.etEmail = null;
    activity.lyUpdatePwd = null;
    activity.lyLogoff = null;
    activity.lyLogoffDevice = null;

    super.unbind();
  }
}
