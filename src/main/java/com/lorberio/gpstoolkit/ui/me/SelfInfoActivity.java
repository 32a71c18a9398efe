/*
 * Shows and edits the signed-in user's profile: avatar, user name, nickname and email, plus rows
 * for changing the password, logging off the device and logging off the account. initData fills
 * the views from the AppSettings singleton, initListener sends row clicks to onClick, and the
 * custom action view of the toolbar's save item posts nickname and email changes. Each server call
 * is an OkGo POST that carries the stored user id. The loading popup is shown before the call and
 * dismissed in onSuccess, and the body is parsed into OkGoResponse, where code 0 means success.
 * Each of the four success paths ends by finishing all activities through AppManager.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.pay.UserPayApi;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppManager;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.photo.GlideImageEngine;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Implements PwdUpdateListener so the password popup can pass the two passwords it has checked
 * back to updatePassword.
 */
public class SelfInfoActivity extends BaseActivity implements SelfInfoPwdUpdatePop.PwdUpdateListener {


    /**
     * Views that SelfInfoActivity_ViewBinding takes from the layout and that its unbind sets back
     * to null.
     */
    @BindView(R.id.ly_avatar)
    LinearLayout lyAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.ly_updatePwd)
    LinearLayout lyUpdatePwd;
    @BindView(R.id.ly_logoff)
    LinearLayout lyLogoff;
    @BindView(R.id.ly_logoff_device)
    LinearLayout lyLogoffDevice;


    @Override
    protected void initData() {
        super.initData();

        // When FeatureGate.isTrialExpired() returns true, the avatar is loaded from the image base
        // URL joined to the stored avatar path. It is cropped to a circle, and the default user
        // photo is used as the placeholder and on error.
        if (FeatureGate.isTrialExpired()) {
            //设置头像
            Glide.with(getContext())
                    .load(AppConstants.imageBaseUrl + AppSettings.getInstance(GpsApplication.getAppContext()).getAvatar())
                    .placeholder(R.drawable.ic_userphoto)
                    .error(R.drawable.ic_userphoto)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .centerCrop()
                    .into(ivAvatar);
        }

        // The edit fields start with the saved values. The save action compares against these same
        // stored values to detect a change.
        tvUserName.setText(AppSettings.getInstance(getApplication()).getUserName());
        etNickName.setText(AppSettings.getInstance(getApplication()).getNickName());
        etEmail.setText(AppSettings.getInstance(getApplication()).getEmail());

        // For register type 1, the stored avatar value is loaded as it is, without the image base
        // URL prefix, and may replace the image set above. The password row is also hidden, so the
        // password popup cannot be opened from this screen.
        if (AppSettings.getInstance(getContext()).getRegisterType() == 1) {
            //设置头像
            Glide.with(getContext())
                    .load(AppSettings.getInstance(GpsApplication.getAppContext()).getAvatar())
                    .placeholder(R.drawable.ic_userphoto)
                    .error(R.drawable.ic_userphoto)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .centerCrop()
                    .into(ivAvatar);

            lyUpdatePwd.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself receives the clicks from all four rows; the switch in onClick tells
        // them apart by view id.
        lyAvatar.setOnClickListener(this);
        lyUpdatePwd.setOnClickListener(this);
        lyLogoff.setOnClickListener(this);
        lyLogoffDevice.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // The navigation icon closes only this screen and leaves the rest of the back stack as it
        // is.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //加载menu文件
        toolbar.inflateMenu(R.menu.menu_info);
        //菜单项的点击响应
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            // Returning false leaves ordinary menu item clicks unhandled here. The save item is
            // handled through the click listener on its action view in onCreateOptionsMenu.
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                return false;
            }
        });
    }

    /**
     * Called by SelfInfoPwdUpdatePop after it has checked that both passwords are 6 to 18
     * characters long. Both are posted together with the stored user id.
     */
    @Override
    public void updatePassword(String oldPwd, String newPwd) {
        loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/updatePwd")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)//用不缓存就行了
                .params("userId", AppSettings.getInstance(getContext()).getUid())
                .params("oldPwd", oldPwd)
                .params("newPwd", newPwd)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failed requests are passed to the shared handleOkGoError, and the
                        // success branch below does not run.
                        handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("api", response.body());
                        OkGoResponse responseBean = JSON.parseObject(response.body(), OkGoResponse.class);
                        // On code 0 the user is marked logged out, every activity tracked by
                        // AppManager is finished, and the login screen is started, so the next
                        // screen the user sees is login. Any other code shows the server's message
                        // and changes no local state.
                        if (responseBean.getCode() == 0) {
                            showToast("密码修改成功");
                            AppSettings.getInstance(getContext()).setIsLogin(false);
                            AppManager.getInstance().finishAllActivity();
                            startActivity(LoginActivity.class);
                        } else {
                            showToast(responseBean.getMsg());
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs before the switch on this screen's row ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_logoff_device:
                // Nothing is sent until the user confirms. The cancel button has a null listener,
                // so it only closes the dialog.
                new XPopup.Builder(this).isDestroyOnDismiss(true).isViewMode(true)
                        .asConfirm("提示", "注销该设备才可以在其他设备上登录哦", "取消", "确定注销",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadingPopup.show();
                                        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/logoffdevice")
                                                .tag(this)
                                                .cacheKey("cachePostKey")
                                                .cacheMode(CacheMode.NO_CACHE)//用不缓存就行了
                                                .params("userId", AppSettings.getInstance(getContext()).getUid())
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
                                                        OkGoResponse ret = JSON.parseObject(response.body(), OkGoResponse.class);
                                                        // Unlike the password flow, success here only marks
                                                        // the user logged out and finishes all activities;
                                                        // no login screen is started.
                                                        if (ret.getCode() == 0) {
                                                            showToast("设备注销成功");
                                                            AppSettings.getInstance(getContext()).setIsLogin(false);
                                                            AppManager.getInstance().finishAllActivity();
                                                        } else {
                                                            showToast(ret.getMsg());
                                                        }
                                                    }


                                                });
                                    }
                                }, null, false).show();
                break;
            case R.id.ly_logoff:
                // Logging off the account uses the same confirm, then post, then parse flow, sent
                // to the logoff1 endpoint with only the user id.
                new XPopup.Builder(this).isDestroyOnDismiss(true).isViewMode(true)
                        .asConfirm("提示", "注销账号后，该账号下的所有信息将被清除，是否继续？（如果仅需退出账号，可在设置页中退出）", "取消", "确定注销",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadingPopup.show();

                                        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/logoff1")
                                                .tag(this)
                                                .cacheKey("cachePostKey")
                                                .cacheMode(CacheMode.NO_CACHE)//用不缓存就行了
                                                .params("userId", AppSettings.getInstance(getContext()).getUid())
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
                                                        OkGoResponse ret = JSON.parseObject(response.body(), OkGoResponse.class);
                                                        // On code 0 the local state is handled as for the
                                                        // device logoff: the login flag is cleared and all
                                                        // activities are finished. Otherwise the server's
                                                        // message is shown.
                                                        if (ret.getCode() == 0) {
                                                            showToast("注销成功");
                                                            AppSettings.getInstance(getContext()).setIsLogin(false);
                                                            AppManager.getInstance().finishAllActivity();
                                                        } else {
                                                            showToast(ret.getMsg());
                                                        }
                                                    }


                                                });

                                    }
                                }, null, false).show();

                break;
            case R.id.ly_updatePwd:
                // The popup reports back to this activity. Because back press does not dismiss it,
                // it closes only through its own cancel or confirm buttons.
                SelfInfoPwdUpdatePop pop = new SelfInfoPwdUpdatePop(this);
                pop.setOnPopSaveListener(this);
                new XPopup.Builder(getContext())
                        .dismissOnBackPressed(false)
                        .asCustom(pop)
                        .show();
                break;
            case R.id.ly_avatar:
                // If the user is not logged in, the login screen opens. If logged in and
                // FeatureGate.isTrialExpired() returns true, a camera or album choice is shown;
                // otherwise the member-only dialog is shown.
                if (AppSettings.getInstance(getBaseActivity()).getIsLogin()) {
                    if (FeatureGate.isTrialExpired()) {
                        new XPopup.Builder(getBaseActivity()).autoDismiss(true)
                                .asBottomList("请选择", new String[]{"相机拍摄", "相册选择"},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                // Position 0 is the camera entry. Any other
                                                // position, here only the album entry, opens the
                                                // album picker.
                                                if (position == 0) {
                                                    // The camera picker is given the app's FileProvider
                                                    // authority so the captured file can be handed back
                                                    // by path.
                                                    EasyPhotos.createCamera(getBaseActivity(), true)
                                                            .setFileProviderAuthority("com.lorberio.gpstoolkit.provider")
                                                            .start(new SelectCallback() {
                                                                @Override
                                                                public void onCancel() {
                                                                }

                                                                @Override
                                                                public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                                                                    // Only the first returned photo is used. Its path
                                                                    // and the image view go to UserPayApi.uploadAvatar,
                                                                    // which receives the view it may update.
                                                                    UserPayApi.uploadAvatar(getBaseActivity(), resultPhotos.get(0).path, ivAvatar);
                                                                }
                                                            });
                                                } else {
                                                    EasyPhotos.createAlbum(getBaseActivity(), false, true, GlideImageEngine.getInstance())
                                                            .start(new SelectCallback() {
                                                                @Override
                                                                public void onCancel() {

                                                                }

                                                                @Override
                                                                public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                                                                    // The album result is treated like the camera one:
                                                                    // the first photo's path is uploaded for the same
                                                                    // image view.
                                                                    UserPayApi.uploadAvatar(getBaseActivity(), resultPhotos.get(0).path, ivAvatar);
                                                                }
                                                            });
                                                }
                                            }
                                        }).show();
                    } else {
                        DialogHelper.showMemberOnlyFragmentDialog(getBaseActivity());
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        MenuItem commen = menu.findItem(R.id.action_save);
        TextView tvSave = commen.getActionView().findViewById(R.id.tv_save);
        tvSave.setText("保存");
        commen.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before any check. For example, a stored nickname "Tom"
                // and the input " Tom " count as equal.
                String etNickNameStr = etNickName.getText().toString().trim();
                String etEmailStr = etEmail.getText().toString().trim();
                // Checks run in this order: no change, then empty email, then email format. The
                // nickname is not validated, so an empty nickname is sent as long as the email
                // passes. If only the nickname changed, the stored email must still pass the
                // format check.
                if (etNickNameStr.equals(AppSettings.getInstance(getContext()).getNickName())
                        && etEmailStr.equals(AppSettings.getInstance(getContext()).getEmail())) {
                    showToast("您还没输入任何修改");
                    return;
                }
                if (StringUtils.isEmpty(etEmailStr)) {
                    showToast("邮箱不能为空");
                    return;
                }
                if (!StringUtils.isEmail(etEmailStr)) {
                    showToast("邮箱格式不正确");
                    return;
                }

                loadingPopup.show();
                OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/update")
                        .tag(this)
                        .cacheKey("cachePostKey")
                        .cacheMode(CacheMode.NO_CACHE)//用不缓存就行了
                        .params("userId", AppSettings.getInstance(getContext()).getUid())
                        .params("nickName", etNickNameStr)
                        .params("email", etEmailStr)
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
                                OkGoResponse ret = JSON.parseObject(response.body(), OkGoResponse.class);
                                // On code 0 the trimmed values are written to AppSettings so the
                                // next load of this screen shows them, and then all activities are
                                // finished.
                                if (ret.getCode() == 0) {
                                    showToast("修改成功");
                                    AppSettings.getInstance(getContext()).setNickName(etNickNameStr);
                                    AppSettings.getInstance(getContext()).setEmail(etEmailStr);
                                    AppManager.getInstance().finishAllActivity();
                                } else {
                                    showToast(ret.getMsg());
                                }
                            }
                        });


            }

        });
        // The base implementation decides the return value, which controls whether the menu is
        // displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String initTitle() {
        return "个人信息";
    }

    @Override
    protected int setLayoutResourceID() {
        // This layout must contain every id that SelfInfoActivity_ViewBinding looks up, because
        // each lookup there is required.
        return R.layout.activity_self_info;
    }
}
