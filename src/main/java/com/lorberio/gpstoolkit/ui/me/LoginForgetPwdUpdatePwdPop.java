/*
 * Centered popup for the second reset step: it holds the code the caller sent and passes a new
 * password on only after the typed code matches it. Confirm checks, in order, that the code is
 * non-empty, exactly six characters and equal to the expected code, and then that the password is
 * non-empty and 6 to 18 characters long. The first failing check shows a toast and returns with
 * the popup still open. Only when all checks pass does it call OnPasswordUpdateListener and
 * dismiss.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;

public class LoginForgetPwdUpdatePwdPop extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private OnPasswordUpdateListener saveListener;

    TextView tvTitle;

    TextView tvTip;

    TextView tvCancel;

    TextView tvConfirm;

    EditText etNewPwd;

    EditText etVerifyCode;

    /**
     * Set once by the constructor and compared with equals against the typed code, so it has to be
     * non-null.
     */
    private String expectedCode;
    /**
     * 回传onclickListener
     */
    public interface OnPasswordUpdateListener {
        void onPasswordUpdate(String password);
    }

    public LoginForgetPwdUpdatePwdPop(Context context, String expectedCode) {
        super(context);
        this.context = context;
        this.expectedCode = expectedCode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_tip);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvTip.setMovementMethod(LinkMovementMethod.getInstance());//必须设置

        etNewPwd = findViewById(R.id.et_bar_name);
        etVerifyCode = findViewById(R.id.et_verify_code);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_login_update_pwd;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                //隐藏键盘
                InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

                // The code checks come first, so a wrong code is reported even when the password
                // is also invalid. Nothing is trimmed: " 12345" has length 6 but fails the
                // equality check.
                String verityCode = etVerifyCode.getText().toString();

                if (verityCode.isEmpty()) {
                    Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (verityCode.length() != 6) {
                    Toast.makeText(getContext(), "验证码为6位数字", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!expectedCode.equals(verityCode)) {
                    Toast.makeText(getContext(), "验证码不正确,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                String pwd = etNewPwd.getText().toString();

                if (pwd.isEmpty()) {
                    Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (pwd.length() < 6 || pwd.length() > 18) {
                    Toast.makeText(getContext(), "密码长度必须为6~18位", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The listener must have been set through setOnPopSaveListener; it is called
                // before dismiss.
                saveListener.onPasswordUpdate(pwd);
                dismiss();

                break;
        }
    }


    /***************** 回调 ****************/
    //设置接口回调
    public void setOnPopSaveListener(OnPasswordUpdateListener saveListener) {
        this.saveListener = saveListener;
    }

}
