package com.lorberio.gpstoolkit.me;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.LoginActivity;
import com.lorberio.gpstoolkit.ui.me.RegisterActivity;
import com.lorberio.gpstoolkit.ui.me.SelfInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 27: register, log in, recover a password, manage the profile (sign-in always refused by the replacement). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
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
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_user_name)).setText("tester");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.getIsLogin());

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
        View me = me();
        assertEquals("老王", ((TextView) me.findViewById(R.id.tv_username)).getText().toString());
        SelfInfoActivity info = tapAndOpen(me.findViewById(R.id.ly_user), SelfInfoActivity.class);
        assertEquals("tester", ((TextView) info.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("old@example.com", ((EditText) info.findViewById(R.id.et_email)).getText().toString());

        ((EditText) info.findViewById(R.id.et_nickName)).setText("小王");
        ShadowToast.reset();
        ((Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save).getActionView().performClick();
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("老王", settings.getNickName());
    }
}
