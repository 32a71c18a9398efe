/*
 * A centered XPopup dialog that collects the old and new password, checks that each is 6 to 18
 * characters long, and hands both to a PwdUpdateListener before closing. Views are found in
 * onCreate and click handlers are attached in onShow. The listener must be set through
 * setOnPopSaveListener before confirm is tapped, because onClick calls it without a null check.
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

public class SelfInfoPwdUpdatePop extends CenterPopupView implements View.OnClickListener {

    TextView tvTitle;
    TextView tvForgotHint;
    EditText etOldPwd;
    EditText etNewPwd;
    TextView tvCancel;
    TextView tvConfirm;

    private PwdUpdateListener saveListener;
    /**
     * Kept so the input method service can be fetched when confirm is tapped.
     */
    private Context context;

    public SelfInfoPwdUpdatePop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvForgotHint = findViewById(R.id.tv_forgotPwdHint);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        // LinkMovementMethod lets links in the forgot-password hint text respond to taps.
        tvForgotHint.setMovementMethod(LinkMovementMethod.getInstance());
        etNewPwd = findViewById(R.id.et_newPwd);
        etOldPwd = findViewById(R.id.et_oldPwd);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_self_info_pwd_update_pop;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // The handlers are attached again each time the popup is shown; each call replaces the
        // previous listener on that view.
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed before validation starts, whether or not the input
                // passes.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String oldPwd = etOldPwd.getText().toString();
                if (oldPwd.isEmpty()) {
                    Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (oldPwd.length() < 6 || oldPwd.length() > 18) {
                    Toast.makeText(getContext(), "旧密码长度必须为6~18位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new password gets the same checks. Nothing compares it with the old one, so
                // an identical value passes.
                String newPwd = etNewPwd.getText().toString();
                if (newPwd.isEmpty()) {
                    Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (newPwd.length() < 6 || newPwd.length() > 18) {
                    Toast.makeText(getContext(), "新密码长度必须为6~18位", Toast.LENGTH_SHORT).show();
                    return;
                }
                //保存
                saveListener.updatePassword(oldPwd, newPwd);
                // The popup closes right after the hand-off, before the server replies. The
                // activity reports the result through its loading popup and toasts.
                dismiss();
                break;

        }
    }

    public void setOnPopSaveListener(PwdUpdateListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Receives the two passwords once they have passed the checks; SelfInfoActivity implements it
     * and posts them to the server.
     */
    public interface PwdUpdateListener {
        void updatePassword(String oldPwd, String newPwd);
    }


}
