/*
 * Connects the views of the login layout to the activity's fields and clears them again. The
 * constructor first lets the base binding run, then looks up each id in the source view and casts
 * it to the field's type. findRequiredViewAsType fails if a view is absent or has another type,
 * and names the field in its message. unbind works once: a second call throws because target is
 * already null, and before handing over to the base unbind it nulls every field it set.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind, which uses its null value as the
     * already-cleared marker.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each id and type here must match the @BindView field of the same name in LoginActivity,
        // so a change on either side needs the same change on the other.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
        target.ivLoginWx = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
        target.lyAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'lyAgree'", LinearLayout.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cb'", CheckBox.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivClose = null;
        target.etUserName = null;
        target.etPwd = null;
        target.tvForgetPwd = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.ivLoginWx = null;
        target.lyAgree = null;
        target.cb = null;
        target.tvAgree = null;

        super.unbind();
    }
}
