/*
 * Drives the sign-in screen: it validates typed credentials and posts them to the login endpoint,
 * starts a WeChat authorization request, and runs a two-step password reset through two popups. On
 * a successful login it copies the returned user profile into the AppSettings singleton and closes
 * itself through AppManager. The reset steps are chained by callbacks: the email popup calls
 * onEmailSend, which makes a six-digit code, posts it with the address, stores the returned user
 * id and name, and opens the update popup with that code. That popup then calls onPasswordUpdate,
 * which sends the new password for the stored user id. The WeChat path finishes in onResume, which
 * acts only when the success flag in AppSettings is set.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.User;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.me.pay.UserPayApi;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppManager;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.security.SecureRandom;

/**
 * Registers itself as the listener of both reset popups, so their confirm buttons call back into
 * onEmailSend and onPasswordUpdate in this activity.
 */
public class LoginActivity extends BaseActivity implements LoginForgetPwdSendEmailPop.OnEmailSendListener, LoginForgetPwdUpdatePwdPop.OnPasswordUpdateListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.et_user_name)
    EditText etUserName;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.btn_register)
    Button btnRegister;

    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;

    @BindView(R.id.ll_agree)
    LinearLayout lyAgree;

    @BindView(R.id.checkbox)
    CheckBox cb;

    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * Created and registered in initView, then used by the WeChat button in onClick to send the
     * auth request.
     */
    private IWXAPI wxApi;

    /**
     * Holds the address last passed to onEmailSend.
     */
    private String email = "";
    /**
     * Six-digit code from the latest onEmailSend call; it is both posted to the server and handed
     * to the update popup, which compares the typed code against it. Each new send replaces it.
     */
    private String verifyCode = "";

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login;
    }

    @Override
    protected String initTitle() {
        return "登录";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Turns off the base activity's status bar and title handling; initView makes the status
        // bar transparent instead.
        super.init(savedInstanceState);
        isHaveStatusBar = false;
        isHaveTitle = false;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTransparent(LoginActivity.this);
        // The agreement row is shown and filled only when trialEnabled is set, and the same flag
        // gates the checkbox test in onClick for both login buttons.
        if (AppConstants.trialEnabled) {
            lyAgree.setVisibility(View.VISIBLE);
            initAgreement();
        }

        // Clears the WeChat success flag that onResume checks, so a value left from an earlier
        // attempt does not start loginByWx.
        AppSettings.getInstance(getContext()).setWxLoginIsCallbackSucc(false);
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void initData() {
        super.initData();
        // Pre-fills the last user name kept in AppSettings; both a successful login and
        // onEmailSend write this value.
        etUserName.setText(AppSettings.getInstance(getContext()).getUserName());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All five clicks go to onClick below, which switches on the view id.
        ivClose.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        ivLoginWx.setOnClickListener(this);
    }

    //初始化协议
    private void initAgreement() {
        // Without a LinkMovementMethod the ClickableSpans are drawn but taps on them are not
        // delivered.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());//必须设置
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.agreement));


        //协议设置
        ClickableSpan clickableSpan_agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getBaseActivity(), AboutAgreeActivity.class));
            }
        };

        //隐私条款设置
        ClickableSpan clickableSpan_privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getBaseActivity(), AboutPrivacyWebViewActivity.class);
                intent.putExtra("url", "http://app.example/my_privacy.html");
                startActivity(intent);
            }
        };

        // The spans cover fixed character ranges of the agreement string, 7 to 13 and 14 to 20
        // with the end index exclusive. If the text of that string changes, these offsets have to
        // be moved to match it.
        builder.setSpan(clickableSpan_agreement, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体点击事件
        builder.setSpan(clickableSpan_privacy, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(builder);
    }

    /**
     * Set from the trimmed text fields in onClick just before login() and read by it;
     * onRequestPermissionsResult also calls login() with whatever they last held.
     */
    String username, password;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close://返回
                finish();
                break;
            case R.id.tv_forget_pwd://忘记密码
                LoginForgetPwdSendEmailPop popForgetPwdEmail = new LoginForgetPwdSendEmailPop(LoginActivity.this);
                popForgetPwdEmail.setOnPopSaveListener(LoginActivity.this);
                new XPopup.Builder(getContext())
                        .dismissOnBackPressed(false)
                        .asCustom(popForgetPwdEmail)
                        .show();
                break;
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.btn_login:
                // When the agreement row is in use, the box must be ticked; with trialEnabled off,
                // both login paths skip this check.
                if (AppConstants.trialEnabled) {
                    if (!cb.isChecked()) {//已阅读并同意用户协议和隐私政策
                        showToast("请先阅读并同意用户协议和隐私政策~");
                        return;
                    }
                }
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                // Both values are trimmed, so surrounding spaces neither count toward the length
                // limits nor reach the server.
                username = etUserName.getText().toString().trim();
                password = etPwd.getText().toString().trim();

                // Checks run in order and stop at the first failure: empty name, name length
                // outside 4 to 18, empty password, then password length outside 6 to 18. For
                // example "  abc " trims to "abc" with length 3, so only the name-length toast is
                // shown and no request is sent.
                if (StringUtils.isNotEmpty(username)) {
                    if (username.length() >= 4 && username.length() <= 18) {
                        if (StringUtils.isNotEmpty(password)) {
                            if (password.length() < 6 || password.length() > 18) {
                                showToast("密码长度必须为6~18位");
                                return;
                            }
                            login();
                        } else {
                            showToast("请输入密码");
                        }
                    } else {
                        showToast("用户名长度必须为4~18位");
                    }
                } else {
                    showToast("请输入用户名");
                }
                break;
            case R.id.iv_login_wx:
                if (AppConstants.trialEnabled) {
                    if (!cb.isChecked()) {//已阅读并同意用户协议和隐私政策
                        showToast("请先阅读并同意用户协议和隐私政策~");
                        return;
                    }
                }
                //微信App登录
                final SendAuth.Req req = new SendAuth.Req();
                // The userinfo scope asks WeChat for the profile, and the state string is returned
                // unchanged with the authorization response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                wxApi.sendReq(req);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here; any other code goes to the base class.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Login goes ahead only if READ_PHONE_STATE is granted as well; if it is not,
                    // the method returns without any message.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    login();
                } else {
                    Toast.makeText(this, "设备权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 接口请求
     */
    void login() {

        // Shown before the request; onSuccess dismisses it, and the error path passes the response
        // to handleOkGoError.
        loadingPopup.show();
        // Sends username, password and the device id as form fields, with caching turned off.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/login")
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("username", username, new boolean[0])
                .params("password", password, new boolean[0])
                .params("imei", PermissionUtils.getDeviceId(getContext()), new boolean[0])//设备识别码
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("api", response.body());
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        // A code of 0 marks success; any other code shows the server's msg as a
                        // toast.
                        if (okGoResponse.getCode() == 0) {
                            //解析返回数据中的用户信息
                            User user = JSON.parseObject(okGoResponse.getData().toString(), User.class);

                            // Copies the profile field by field into AppSettings and marks the VIP
                            // data as initialised. An empty nickname keeps the one already stored.
                            AppSettings.getInstance(getContext()).setIsLogin(true);
                            AppSettings.getInstance(getContext()).setUid(user.getUserId());
                            AppSettings.getInstance(getContext()).setUserName(user.getUserName());
                            AppSettings.getInstance(getContext()).setAvatar(user.getAvatar());
                            AppSettings.getInstance(getContext()).setEmail(user.getEmail());
                            AppSettings.getInstance(getContext()).setImei(user.getImei());
                            AppSettings.getInstance(getContext()).setVipType(user.getVipType());
                            AppSettings.getInstance(getContext()).setRegisterType(user.getRegisterType());
                            AppSettings.getInstance(getContext()).setVipEndTime(user.getVipEndTime());
                            AppSettings.getInstance(getContext()).setVipName(user.getVipName());

                            AppSettings.getInstance(getContext()).setPointTotalNum(user.getPointTotalNum());
                            AppSettings.getInstance(getContext()).setPointUsedNum(user.getPointUsedNum());
                            AppSettings.getInstance(getContext()).setTotalSpace(user.getTotalSpace());
                            AppSettings.getInstance(getContext()).setUsedSpace(user.getUsedSpace());

                            AppSettings.getInstance(getContext()).setIsVipInit(true);

                            if (StringUtils.isNotEmpty(user.getNickName())) {
                                AppSettings.getInstance(getContext()).setNickName(user.getNickName());
                            }
                            // Closes the current activity through AppManager, then shows the
                            // success toast.
                            AppManager.getInstance().finishCurrentActivity();
                            showToast("登录成功");

                        } else {
                            showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * 忘记密码->发送邮件
     *
     * @param email 邮箱地址
     */
    @Override
    public void onEmailSend(String email) {
        this.email = email;

        //验证码
        verifyCode = (100000 + new SecureRandom().nextInt(900000)) + "";
        loadingPopup.show();

        // Posts the code together with the address; the update popup is opened only if this
        // request returns code 0.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/sendEmail")
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("code", verifyCode + "", new boolean[0])
                .params("email", email, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("aaa", response.body());
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (okGoResponse.getCode() == 0) {
                            showToast("验证码发送成功,请注意查收");
                            //解析返回数据中的用户信息
                            User user = JSON.parseObject(okGoResponse.getData().toString(), User.class);

                            // The returned id, name and email are stored because onPasswordUpdate
                            // reads the id from AppSettings and refills the name field from it
                            // afterwards.
                            AppSettings.getInstance(getContext()).setUid(user.getUserId());
                            AppSettings.getInstance(getContext()).setUserName(user.getUserName());
                            AppSettings.getInstance(getContext()).setEmail(user.getEmail());

                            //修改密码
                            LoginForgetPwdUpdatePwdPop popUpdate = new LoginForgetPwdUpdatePwdPop(LoginActivity.this, verifyCode);
                            popUpdate.setOnPopSaveListener(LoginActivity.this);
                            new XPopup.Builder(getContext())
                                    .dismissOnBackPressed(false)
                                    .asCustom(popUpdate)
                                    .show();


                        } else {
                            showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //登录成功回调执行
        if (AppSettings.getInstance(getContext()).getWxLoginIsCallbackSucc()) {
            UserPayApi.loginByWx(getBaseActivity(), null,
                    AppSettings.getInstance(getContext()).getWxUnionid(),
                    AppSettings.getInstance(getContext()).getWxOpenid(),
                    AppSettings.getInstance(getContext()).getNickName(),
                    AppSettings.getInstance(getContext()).getAvatar());

        }
    }

    /**
     * 修改密码
     * new password
     */

    @Override
    public void onPasswordUpdate(String newPassword) {
        loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/update")
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", AppSettings.getInstance(getContext()).getUid(), new boolean[0])
                .params("password", newPassword, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("aaa", response.body());
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (okGoResponse.getCode() == 0) {
                            showToast("密码修改成功");
                            // Refills the name field with the user name stored by onEmailSend.
                            etUserName.setText(AppSettings.getInstance(getContext()).getUserName());
                        } else {
                            showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }


}
