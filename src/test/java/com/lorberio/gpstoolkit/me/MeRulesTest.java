/*
 * Checks the rules the Me screens apply to input. The login form refuses bad input with a toast,
 * settings reject values outside their ranges and keep the old value, and the VIP sheet's amount
 * follows the chosen period and count. Each test starts from fresh settings, and the backend runs
 * for the whole class.
 */
package com.lorberio.gpstoolkit.me;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.LoginActivity;
import com.lorberio.gpstoolkit.ui.me.SettingsActivity;
import com.lorberio.gpstoolkit.ui.me.VipActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the Me jobs rest on: the login form's checks, the settings' ranges, the VIP sheet's amount. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void loginFormRefusesBeforeAskingTheServer() {
        freshSettings();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("tester");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策~", ShadowToast.getTextOfLatestToast());
        // Ticks the agreement box, so the next refusal has to come from the name.
        login.findViewById(R.id.checkbox).performClick();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("abc");
        login.findViewById(R.id.btn_login).performClick();
        // "abc" has 3 characters, one below the 4-character minimum.
        assertEquals("用户名长度必须为4~18位", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_user_name)).setText("tester");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("12345");
        login.findViewById(R.id.btn_login).performClick();
        // "12345" has 5 characters, one below the 6-character minimum.
        assertEquals("密码长度必须为6~18位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOutOfRangeAreNotStored() {
        AppSettings settings = freshSettings();
        SettingsActivity set = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        set.findViewById(R.id.ly_gps_rate).performClick();
        ((EditText) inPopup(R.id.ed_input)).setText("51");
        inPopup(R.id.base_center_popup_tv_confirm).performClick();
        assertEquals("频率范围1~50秒", ShadowToast.getTextOfLatestToast());
        // 51 is one above the 50-second limit, so the stored rate stays at its fresh value of 5.
        assertEquals(5, settings.getGpsLocTimeRate());
        set.findViewById(R.id.ly_step_day).performClick();
        ((EditText) inPopup(R.id.ed_input)).setText("499");
        inPopup(R.id.base_center_popup_tv_confirm).performClick();
        // 499 is one below the 500 minimum for the daily step goal.
        assertEquals("步数范围500~50000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipSheetChargesTheChosenPeriodTimesTheCount() throws Exception {
        AppSettings settings = freshSettings();
        settings.setIsLogin(true);
        settings.setUid(10);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView products = vip.findViewById(R.id.rv);
        // Products arrive from the backend asynchronously, so the list is polled until a row is
        // laid out.
        waitFor(() -> products.getChildCount() > 0);
        products.getChildAt(0).findViewById(R.id.btnRenew).performClick();
        waitFor(() -> inPopup(R.id.tv_amount) != null);
        // The first product's default period costs 31.85 with nothing deducted.
        assertEquals("¥ 31.85（已抵扣 ¥0.00）", ((TextView) inPopup(R.id.tv_amount)).getText().toString());
        inPopup(R.id.rb_year).performClick();
        inPopup(R.id.tv_plus).performClick();
        // Choosing the yearly period and tapping plus once gives 196.00, still with nothing
        // deducted.
        assertEquals("¥ 196.00（已抵扣 ¥0.00）", ((TextView) inPopup(R.id.tv_amount)).getText().toString());
    }
}
