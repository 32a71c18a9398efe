package com.lorberio.gpstoolkit.ui.me.pay;

import android.os.Handler;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.User;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.AppManager;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.Collections;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Account and payment calls of the Me screens: WeChat Pay orders (VIP plan or ad removal) and their
 * result, WeChat login, the avatar upload. The Handler parameters are passed as null by every caller.
 */
public class UserPayApi {

    /**
     * The order (productType "2" VIP, "1" ad removal) goes to the server as JSON; its prepay answer is
     * handed to WeChat Pay. isSubmitPay makes the screen ask queryPayResult when it resumes.
     */
    public static void createOrder(BaseActivity activity, PayOrder payOrder, IWXAPI wxApi) {
        call(activity, OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/order/create")
                .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(payOrder))), data -> {
            // data is parsed again from its text; the keys are the ones a WeChat PayReq takes.
            JSONObject pay = JSON.parseObject(data.toString());
            PayReq req = new PayReq();
            req.appId = pay.getString("appid");
            req.partnerId = pay.getString("partnerid");
            req.prepayId = pay.getString("prepayid");
            req.packageValue = pay.getString("package");
            req.nonceStr = pay.getString("noncestr");
            req.timeStamp = pay.getString("timestamp");
            req.sign = pay.getString("sign");
            // The flag is set before WeChat opens, so the screen queries the result when it
            // resumes.
            AppSettings.getInstance(activity).setIsSubmitPay(true);
            wxApi.sendReq(req);
        });
    }

    /**
     * Asked once after returning from WeChat: a paid order answers the user's new membership, which is
     * stored, and the VIP or ad-removal screen shows its end date.
     */
    public static void queryPayResult(BaseActivity activity, Handler handler) {
        // The flag is cleared before the call, so each submit is queried once even if this request
        // fails.
        AppSettings.getInstance(activity).setIsSubmitPay(false);
        call(activity, OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/order/queryPayResult")
                .params("uid", AppSettings.getInstance(activity).getUid()), data -> {
            saveVip(activity, JSON.parseObject(data.toString(), User.class));
            // The flag is set only when the server answers code 0.
            AppSettings.getInstance(activity).setIsPaySucc(true);
            DialogHelper.showVipExpiredDialog(activity);
            DialogHelper.showAdPassExpiredDialog(activity);
        });
    }

    /**
     * Signs in with the WeChat identity the WeChat callback stored, as the password login does.
     */
    public static void loginByWx(BaseActivity activity, Handler handler, String unionid, String openid, String nickName, String avatar) {
        // The callback flag is reset first, so one WeChat callback leads to one login attempt.
        AppSettings.getInstance(activity).setWxLoginIsCallbackSucc(false);
        call(activity, OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/loginByWx")
                .params("unionid", unionid)
                .params("openid", openid)
                .params("nickName", nickName)
                .params("avatar", avatar), data -> {
            User user = JSON.parseObject(data.toString(), User.class);
            AppSettings settings = AppSettings.getInstance(activity);
            settings.setIsLogin(true);
            settings.setUid(user.getUserId());
            settings.setUserName(user.getUserName());
            settings.setNickName(user.getNickName());
            settings.setAvatar(user.getAvatar());
            settings.setEmail(user.getEmail());
            settings.setImei(user.getImei());
            settings.setRegisterType(user.getRegisterType());
            saveVip(activity, user);
            // The current activity, the login screen, is closed before the toast is shown through
            // the passed activity.
            AppManager.getInstance().finishCurrentActivity();
            activity.showToast("登录成功");
        });
    }

    /**
     * The server answers the stored avatar's path, which is shown from imageBaseUrl.
     */
    public static void uploadAvatar(BaseActivity activity, String photoPath, ImageView imageView) {
        call(activity, OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/user/uploadAvatar")
                .params("userId", AppSettings.getInstance(activity).getUid())
                .addFileParams("file", Collections.singletonList(new File(photoPath))), data -> {
            // The stored path is relative. For example, "a/b.jpg" is loaded from imageBaseUrl +
            // "a/b.jpg".
            AppSettings.getInstance(activity).setAvatar(data.toString());
            Glide.with(activity).load(AppConstants.imageBaseUrl + data).apply(RequestOptions.circleCropTransform()).into(imageView);
            activity.showToast("头像修改成功");
        });
    }

    /**
     * Only membership and quota fields are written here; the pay-result and login paths both use
     * it.
     */
    private static void saveVip(BaseActivity activity, User user) {
        AppSettings settings = AppSettings.getInstance(activity);
        settings.setVipType(user.getVipType());
        settings.setVipEndTime(user.getVipEndTime());
        settings.setVipName(user.getVipName());
        settings.setPointTotalNum(user.getPointTotalNum());
        settings.setPointUsedNum(user.getPointUsedNum());
        settings.setTotalSpace(user.getTotalSpace());
        settings.setUsedSpace(user.getUsedSpace());
    }

    /**
     * The request pattern of the app's calls: loading popup, the shared error path, code 0 hands on
     * the data, any other code shows the server's message.
     */
    private static void call(BaseActivity activity, PostRequest<String> request, Consumer<Object> onData) {
        // Shown before the request; it is dismissed in onSuccess, and on error through
        // handleOkGoError.
        activity.loadingPopup.show();
        // The tag lets the requests be cancelled by activity.
        request.tag(activity).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                activity.handleOkGoError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                activity.loadingPopup.dismiss();
                // data stays an Object; the callers turn it into text or parse it themselves.
                OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                if (okGoResponse.getCode() == 0) {
                    onData.accept(okGoResponse.getData());
                } else {
                    // For a non-zero code, onData is never called.
                    activity.showToast(okGoResponse.getMsg());
                }
            }
        });
    }
}
