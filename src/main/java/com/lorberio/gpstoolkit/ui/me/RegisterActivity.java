/*
 * Lets a new user register with a username and password and then optionally attach an email
 * address. Taps on the close icon and the register button arrive in onClick. The register branch
 * validates the input, posts it to the register endpoint and, when the response code is 0, copies
 * the returned User into AppSettings. A confirm dialog then either opens RegisterAddEmailPop,
 * whose save callback lands in updateEmail, or closes this screen together with LoginActivity.
 * updateEmail sends the uid saved during registration, so it depends on a successful register
 * response coming first.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.User;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppManager;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;

/**
 * Serves as the email popup's save listener, so the address typed there comes back to updateEmail
 * for upload.
 */
public class RegisterActivity extends BaseActivity implements RegisterAddEmailPop.OnPopSaveListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.ly_agree)
    LinearLayout lyAgree;
    @BindView(R.id.cb_agree)
    CheckBox cb;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @Override

    protected void init(Bundle savedInstanceState) {
        // The two flags are cleared after super.init, so this screen shows neither the base status
        // bar nor the base title; initView makes the status bar transparent instead.
        super.init(savedInstanceState);
        isHaveStatusBar = false;
        isHaveTitle = false;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both views route to onClick below, which calls the base onClick before its own switch.
        ivClose.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTransparent(this);
        // The agreement row is shown, its links are built and the checkbox is enforced at register
        // time only while trial mode is on.
        if (AppConstants.trialEnabled) {
            lyAgree.setVisibility(View.VISIBLE);
            setupAgreement();
        }
    }

    private void setupAgreement() {
        // Without LinkMovementMethod the ClickableSpans are drawn but do not react to taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getString(R.string.agree_info));

        ClickableSpan clickActivity1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getBaseActivity(), AboutAgreeActivity.class);
                startActivity(intent);
            }
        };
        ClickableSpan clickActivity2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getBaseActivity(), AboutPrivacyWebViewActivity.class);
                // The privacy page opens in a web view activity that reads its address from the
                // "url" extra.
                intent.putExtra("url", "http://app.example/my_privacy.html");
                startActivity(intent);
            }
        };

        // The spans use fixed character positions in the agree_info string: 7 to 12 open the
        // agreement screen and 14 to 19 the privacy page. The text must be at least 20 characters
        // long and keep those phrases at those positions, or setSpan throws or links the wrong
        // words.
        sb.setSpan(clickActivity1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(clickActivity2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(sb);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_register:
                // The checkbox counts only when trial mode has shown it; otherwise registration
                // goes ahead without it.
                if (AppConstants.trialEnabled && !cb.isChecked()) {
                    showToast("请先阅读并同意用户协议和隐私政策~");
                    return;
                }
                //收起键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the tapped button's window token.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Both inputs are trimmed, so spaces around them do not count toward the length
                // limits below.
                String username = etUserName.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (!StringUtils.isNotEmpty(username)) {
                    showToast("请输入用户名");
                    return;
                } else if (username.length() < 4 || username.length() > 18) {
                    showToast("用户名长度必须为4~18位");
                    return;
                } else if (!StringUtils.isNotEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                } else if (pwd.length() < 6 || pwd.length() > 18) {
                    showToast("密码长度必须为6~18位");
                    return;
                } else {
                    loadingPopup.show();
                    // 注册
                    OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/register")
                            .tag(this)
                            .cacheKey("cachePostKey")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params("username", username)
                            .params("password", pwd)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    loadingPopup.dismiss();
                                    Log.i("api", response.body());
                                    // A response code of 0 means success and any other code shows
                                    // the server's message. data is turned back into a string and
                                    // parsed again as a User.
                                    OkGoResponse resp = JSON.parseObject(response.body(), OkGoResponse.class);
                                    if (resp.getCode() == 0) {
                                        User user = JSON.parseObject(resp.getData().toString(), User.class);
                                        // 保存用户信息
                                        AppSettings.getInstance(getContext()).setIsLogin(true);
                                        AppSettings.getInstance(getContext()).setUid(user.getUserId());
                                        AppSettings.getInstance(getContext()).setUserName(user.getUserName());
                                        AppSettings.getInstance(getContext()).setEmail(user.getEmail());
                                        AppSettings.getInstance(getContext()).setImei(user.getImei());
                                        AppSettings.getInstance(getContext()).setVipType(user.getVipType());
                                        AppSettings.getInstance(getContext()).setVipEndTime(user.getVipEndTime());
                                        AppSettings.getInstance(getContext()).setVipName(user.getVipName());
                                        AppSettings.getInstance(getContext()).setPointTotalNum(user.getPointTotalNum());
                                        AppSettings.getInstance(getContext()).setPointUsedNum(user.getPointUsedNum());
                                        // An empty nickname leaves any nickname stored earlier in
                                        // place.
                                        if (StringUtils.isNotEmpty(user.getNickName())) {
                                            AppSettings.getInstance(getContext()).setNickName(user.getNickName());
                                        }
                                        // Destroyed on dismiss, so each successful registration
                                        // builds a new dialog.
                                        new com.lxj.xpopup.XPopup.Builder(RegisterActivity.this)
                                                .isDestroyOnDismiss(true)
                                                .isViewMode(true)
                                                .asConfirm("注册成功", "是否立即填写邮箱地址（忘记密码时需通过邮箱找回密码）",
                                                        "取消", "立即填写", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                RegisterAddEmailPop registerAddEmailPop =
                                                                        new RegisterAddEmailPop(RegisterActivity.this);
                                                                registerAddEmailPop.setOnPopSaveListener(RegisterActivity.this);

                                                                // Back press cannot close the email popup; only its
                                                                // cancel or save button does.
                                                                new com.lxj.xpopup.XPopup.Builder(getContext())
                                                                        .dismissOnBackPressed(false)
                                                                        .asCustom(registerAddEmailPop)
                                                                        .show();
                                                            }
                                                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {
                                                                // Skipping the email step closes this screen and the
                                                                // LoginActivity that AppManager tracks.
                                                                AppManager.getInstance().finishCurrentActivity();
                                                                AppManager.getInstance().finishActivity(LoginActivity.class);
                                                            }
                                                        },false)
                                                .show();
                                    } else {
                                        // 注册失败
                                        showToast(resp.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // Network and HTTP failures go to the shared base-class
                                    // handler.
                                    handleOkGoError(response);
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_register;
    }

    @Override
    protected String initTitle() {
        return "注册";
    }

    @Override
    public void updateEmail(String email) {
        // RegisterAddEmailPop calls this after checking the address and just before it dismisses
        // itself.
        loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/update")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", AppSettings.getInstance(getContext()).getUid())
                .params("email", email)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("aaa", response.body());
                        OkGoResponse resp = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (resp.getCode() == 0) {
                            showToast("邮箱设置成功");
                            // The email is saved locally only after the server accepts it, and
                            // then both screens close as in the skip path.
                            AppSettings.getInstance(getContext()).setEmail(email);
                            AppManager.getInstance().finishCurrentActivity();
                            AppManager.getInstance().finishActivity(LoginActivity.class);
                        } else {
                            showToast(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }
                });
    }
}
