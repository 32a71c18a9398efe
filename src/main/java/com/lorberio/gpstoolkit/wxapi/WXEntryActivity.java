/*
 * Receives the WeChat SDK's callback and chains two GET requests: the sign-in code is traded for
 * an access token and openid, and these are then traded for the user's profile. Both requests go
 * through answer(), so a network failure or an error body from WeChat ends the activity with a
 * toast. Only a successful second answer writes the profile and the callback-success flag into
 * AppSettings.
 */
package com.lorberio.gpstoolkit.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.util.AppConstants;

import java.util.function.Consumer;

/**
 * WeChat hands its answer to LoginActivity's sign-in request here. The code is exchanged at WeChat's sign-in server
 * (AppConstants.wxApiBaseUrl) for the user's openid, unionid, nickname and head image, which are stored for
 * LoginActivity.onResume to log in with; a cancel or a refusal is toasted. It has no view of its own.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to onReq or onResp. When it returns false the intent held
        // nothing for the SDK, so the activity, which has no view, closes at once.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response of another type, or any code other than OK, stops here. Only a user cancel
        // gets its own message; a refusal and every other error share the failure text.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            toastAndFinish(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信登录失败");
            return;
        }
        // tag(this) labels both requests with this activity, so OkGo's tag-based cancel can reach
        // them.
        OkGo.<String>get(AppConstants.wxApiBaseUrl + "/sns/oauth2/access_token")
                .tag(this)
                .params("appid", "YOUR_WECHAT_APP_ID")
                .params("secret", "YOUR_WECHAT_APP_SECRET")
                .params("code", ((SendAuth.Resp) resp).code)
                .params("grant_type", "authorization_code")
                .execute(answer(token -> OkGo.<String>get(AppConstants.wxApiBaseUrl + "/sns/userinfo")
                        .tag(this)
                        .params("access_token", token.getString("access_token"))
                        .params("openid", token.getString("openid"))
                        .execute(answer(user -> {
                            // getString gives null for a field the answer lacks, such as unionid,
                            // and null is then stored.
                            AppSettings.getInstance(this).setWxOpenid(user.getString("openid"));
                            AppSettings.getInstance(this).setWxUnionid(user.getString("unionid"));
                            AppSettings.getInstance(this).setNickName(user.getString("nickname"));
                            AppSettings.getInstance(this).setAvatar(user.getString("headimgurl"));
                            // Set after the profile fields, so a reader that sees the flag finds
                            // the profile already stored.
                            AppSettings.getInstance(this).setWxLoginIsCallbackSucc(true);
                            finish();
                        }))));
    }

    /** WeChat's answer, handed on unless it is an error (errcode, errmsg), which is toasted. */
    private StringCallback answer(Consumer<JSONObject> onAnswer) {
        return new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                toastAndFinish("网络请求失败：" + response.getException().getMessage());
            }

            @Override
            public void onSuccess(Response<String> response) {
                // WeChat reports errors in the body with errcode and errmsg, so a successful HTTP
                // call alone is not enough. A missing errcode reads as 0 and counts as success.
                JSONObject json = JSON.parseObject(response.body());
                if (json.getIntValue("errcode") != 0) {
                    toastAndFinish("微信登录失败：" + json.getString("errmsg"));
                } else {
                    // The consumer receives the whole parsed object, for example access_token and
                    // openid from the first call.
                    onAnswer.accept(json);
                }
            }
        };
    }

    private void toastAndFinish(String msg) {
        // The toast is shown by the system and stays on screen after finish() closes this
        // activity.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}
