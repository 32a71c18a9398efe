/*
 * Centered popup that collects an email address for the password reset and passes it on through
 * OnEmailSendListener. Views are looked up in onCreate, while the click and text listeners are
 * attached in onShow. Confirm hides the keyboard and rejects an empty or malformed address with a
 * toast; otherwise it calls the listener and dismisses itself. A text watcher keeps a character
 * counter out of 30 and shows a warning instead once the input is longer.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.util.StringUtils;

public class LoginForgetPwdSendEmailPop extends CenterPopupView implements View.OnClickListener {
    private Context context;
    /**
     * Must be set through setOnPopSaveListener before confirm is pressed, since onClick calls it
     * directly.
     */
    private OnEmailSendListener saveListener;

    TextView tvTitle;

    TextView tvTip;

    TextView tvCount;

    TextView tvCancel;

    TextView tvSend;

    EditText etEmail;

    /**
     * 回传onclickListener
     */
    public interface OnEmailSendListener {
        void onEmailSend(String email);
    }

    public LoginForgetPwdSendEmailPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_tip);
        tvCount = findViewById(R.id.tv_count);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSend = findViewById(R.id.tv_confirm);

        tvTip.setMovementMethod(LinkMovementMethod.getInstance());//必须设置

        etEmail = findViewById(R.id.et_bar_name);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();

        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);


        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Above 30 characters the counter stops updating and a toast appears on each
                // further edit; the text itself is left as typed. For example, at 31 characters
                // the counter still reads 30/30.
                if (s.length() > 30) {
                    Toast.makeText(getContext(), "邮箱长度不能大于30", Toast.LENGTH_SHORT).show();
                } else {
                    tvCount.setText(s.length() + "/30");
                }
            }
        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_login_send_email;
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

                String email = etEmail.getText().toString();

                // The text is not trimmed, so any spaces reach StringUtils.isEmail exactly as
                // typed.
                if (email.isEmpty()) {
                    Toast.makeText(getContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isEmail(email)) {
                    Toast.makeText(getContext(), "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener runs before dismiss, so it receives the address while the popup
                    // is still showing.
                    saveListener.onEmailSend(email);
                    dismiss();
                }
                break;
        }
    }

    /***************** 回调 ****************/
    //设置接口回调
    public void setOnPopSaveListener(OnEmailSendListener saveListener) {
        this.saveListener = saveListener;
    }

}
