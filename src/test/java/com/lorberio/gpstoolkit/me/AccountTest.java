/*
 * Runs the account screens against the test backend, where sign-in, password recovery,
 * registration and profile saves all end in the REFUSED toast. The first test goes through login
 * validation, a refused login, the forgotten-password popup and registration. It then sets a
 * stored login directly in AppSettings to reach the profile screen, whose save is refused and
 * leaves the stored nickname unchanged. The second test sends WeChat's answers to WXEntryActivity
 * the way the WeChat SDK would, first a code that the backend records and rejects, then a cancel.
 * After each answer it checks that no login was stored. Toasts are reset before each waited-for
 * refusal, so an earlier identical toast cannot satisfy the wait.
 */
package com.lorberio.gpstoolkit.me;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.LoginActivity;
import com.lorberio.gpstoolkit.ui.me.RegisterActivity;
import com.lorberio.gpstoolkit.ui.me.SelfInfoActivity;
import com.lorberio.gpstoolkit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Register, log in (also with WeChat), recover a password, manage the profile (sign-in always refused by the replacement). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The toast text that every refused account call ends in.
     */
    private static final String REFUSED = "登录服务不可用";

    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void signInIsRefusedAndProfileEditsReachTheServer() throws Exception {
        AppSettings settings = freshSettings();
        LoginActivity login = tapAndOpen(me().findViewById(R.id.ly_user), LoginActivity.class);

        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // An empty user name is refused on the device, before any request is sent.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_user_name)).setText("tester");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.getIsLogin());

        // Clears the earlier REFUSED toast; without this the next wait would pass at once.
        ShadowToast.reset();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ((EditText) inPopup(R.id.et_bar_name)).setText("tester@example.com");
        inPopup(R.id.tv_confirm).performClick();
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));

        RegisterActivity register = tapAndOpen(login.findViewById(R.id.btn_register), RegisterActivity.class);
        register.findViewById(R.id.cb_agree).performClick();
        ((EditText) register.findViewById(R.id.et_username)).setText("newuser");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("secret1");
        ShadowToast.reset();
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.getIsLogin());

        // behind the login gate: a stored login set by the test
        settings.setIsLogin(true);
        settings.setUid(7);
        settings.setUserName("tester");
        settings.setNickName("老王");
        settings.setEmail("old@example.com");
        settings.setVipType(0);
        settings.setVipEndTime("20240101000000");
        // Rebuilding the Me tab reads the stored login, so the tab shows the nickname.
        View me = me();
        assertEquals("老王", ((TextView) me.findViewById(R.id.tv_username)).getText().toString());
        SelfInfoActivity info = tapAndOpen(me.findViewById(R.id.ly_user), SelfInfoActivity.class);
        assertEquals("tester", ((TextView) info.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("old@example.com", ((EditText) info.findViewById(R.id.et_email)).getText().toString());

        ((EditText) info.findViewById(R.id.et_nickName)).setText("小王");
        ShadowToast.reset();
        ((Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save).getActionView().performClick();
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves the stored nickname unchanged.
        assertEquals("老王", settings.getNickName());
    }

    @Test
    public void weChatSignInReachesWeChatsServerAndIsRefused() throws Exception {
        AppSettings settings = freshSettings();
        // tapAndStart keeps the controller, so the login screen can be paused and resumed later.
        ActivityController<LoginActivity> login = tapAndStart(me().findViewById(R.id.ly_user), LoginActivity.class);
        login.get().findViewById(R.id.checkbox).performClick();
        login.get().findViewById(R.id.iv_login_wx).performClick();

        WXEntryActivity wx = weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        // The code reaches the backend asynchronously, and the entry activity finishes once the
        // answer has been handled.
        waitFor(wx::isFinishing);
        assertEquals("微信登录失败：invalid code", ShadowToast.getTextOfLatestToast());
        // The backend records each code it receives; here that is only the one sent.
        assertEquals(List.of("wx-code-1"), server.wxCodes);
        assertFalse(settings.getWxLoginIsCallbackSucc());
        // Pausing and resuming makes the login screen read the stored state again, which still
        // says logged out.
        login.pause().resume();
        assertFalse(settings.getIsLogin());

        // A cancel carries no code and finishes the entry activity at once, with no wait.
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.getWxLoginIsCallbackSucc());
        login.pause().resume();
        assertFalse(settings.getIsLogin());
    }

    /** WeChat's part: its answer to the sign-in request, sent to the app's WXEntryActivity the way WeChat's SDK sends. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The answer is addressed to this app's package.
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the message appears to come from the
        // WeChat app.
        MMessageActV2.send(new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send starts WXEntryActivity; open checks that request and launches the activity.
        return open(WXEntryActivity.class);
    }
}
