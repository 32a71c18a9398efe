/*
 * Connects RegisterActivity's view fields to the inflated layout and clears them again. The
 * constructor looks up each id in source and assigns it to the matching field, and unbind nulls
 * the same fields before the base binding releases its own.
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

public class RegisterActivity_ViewBinding  extends BaseActivity_ViewBinding {
	// 注册页面绑定类
	private RegisterActivity target;

	public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
		super(target, source);
		this.target = target;

		// findRequiredViewAsType throws when an id is missing or its view has another type, so the
		// layout must hold all eight views, the agreement row included even when trial mode leaves
		// it hidden.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
		target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
		target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
		target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
        target.lyAgree = Utils.findRequiredViewAsType(source, R.id.ly_agree, "field 'lyAgree'", LinearLayout.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb'", CheckBox.class);
		target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
	}

	@Override
	public void unbind() {
		RegisterActivity target = this.target;
		// A second unbind throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.ivClose = null;
		target.etUserName = null;
		target.etPwd = null;
		target.btnRegister = null;
        target.lyAgree = null;
        target.cb = null;
        target.tvAgree = null;

		// Base bindings are released last, after this class's fields.
		super.unbind();
	}
}
