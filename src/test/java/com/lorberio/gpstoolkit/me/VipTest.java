/*
 * Walks a membership purchase from the Me tab as a logged-in user whose membership has ended. The
 * product list loads from the backend, paying ends in an unpaid notice, and the stored pay flag
 * and end time stay unchanged. The test then marks the uid paid on the backend itself, clears the
 * init flag and starts the main screen again. The Me header must then show the plan name, point
 * quota and end date fetched on that start.
 */
package com.lorberio.gpstoolkit.me;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.MeFragment;
import com.lorberio.gpstoolkit.ui.me.VipActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Membership purchase (billing answers unpaid) and the membership shown in the Me header. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void buyingStaysUnpaidAndThePaidMembershipShowsInTheHeader() throws Exception {
        // behind the login gate: a logged-in user whose membership ran out
        AppSettings settings = freshSettings();
        settings.setIsLogin(true);
        settings.setUid(8);
        settings.setUserName("buyer");
        settings.setVipType(2);
        settings.setVipEndTime("20240101000000");
        // This flag is cleared again before the restart, so that the fetch on the next start can
        // be detected by waiting for it to turn true.
        settings.setIsVipInit(true);

        VipActivity vip = tapAndOpen(me().findViewById(R.id.ly_vip_in), VipActivity.class);
        RecyclerView products = vip.findViewById(R.id.rv);
        waitFor(() -> products.getAdapter() != null && products.getChildCount() > 0);
        // The backend's stub data offers two products, and the first is the standard plan.
        assertEquals(2, products.getAdapter().getItemCount());
        View first = products.getChildAt(0);
        assertEquals("标准会员", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());

        first.findViewById(R.id.btnRenew).performClick();
        waitFor(() -> inPopup(R.id.btn_pay) != null);
        inPopup(R.id.btn_pay).performClick();
        // The payment attempt ends with the service-unavailable toast, which is polled for because
        // it arrives asynchronously.
        waitFor(() -> "支付服务不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment, the submitted-pay flag stays false and the stored end time is
        // untouched.
        assertFalse(settings.getIsSubmitPay());
        assertEquals("20240101000000", settings.getVipEndTime());

        // only the test marks the uid paid; the app learns it from getVipInfo on its next start
        server.markPaid(8, 2, "20270101000000");
        settings.setIsVipInit(false);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        View me = tab(app.get(), R.id.navigation_me, MeFragment.class);
        // The flag turning true again shows that the new start fetched membership from the
        // backend.
        waitFor(settings::getIsVipInit);
        // A pause and resume lets the Me fragment rebind its header after the fetch completed.
        app.pause().resume();
        idle();
        assertEquals("标准会员", ((TextView) me.findViewById(R.id.tv_vip_name)).getText().toString());
        // The point quota shows 0 used of 1000, and the compact stored end time appears as a
        // dashed date with the expiry suffix.
        assertEquals("点位 0/1000", ((TextView) me.findViewById(R.id.tv_point_used)).getText().toString());
        assertEquals("2027-01-01到期", ((TextView) me.findViewById(R.id.tv_vipendtime)).getText().toString());
    }
}
