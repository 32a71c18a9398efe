/*
 * Checks that the three advanced tools open only for a logged-in user who is a member or has a
 * live free-use window. It enters each tool from both the Home icons and the Tools tiles. Each
 * test first sets the user state with state(...), then taps an entry with tap(...), which gives
 * the name of the screen it started or null when none starts. A null is followed by a look at the
 * popup text. Free-use windows are usage rows in the database, written by usage(...) for a given
 * user, slot and age.
 */
package com.lorberio.gpstoolkit.adv;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.VipFuncUsageModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.me.LoginActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.EletextReceiveActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.SignalDetectionActivity;
import com.lorberio.gpstoolkit.ui.tools.advanced.StarAnalyseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The gate of the three advanced tools on the Home and Tools tabs. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedGateTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /**
     * Screen class names that the results of tap(...) are compared with; the Home and Tools
     * entries of one tool must start the same class.
     */
    static final String STAR = StarAnalyseActivity.class.getName(), SIGN = SignalDetectionActivity.class.getName(),
            NMEA = EletextReceiveActivity.class.getName();

    @Test
    public void notLoggedInGoesToLogin() throws Exception {
        state(false, 0, 2, FUTURE);
        // Without a login, both tabs send the user to the login screen instead of any tool, even
        // with a future expiry.
        assertEquals(LoginActivity.class.getName(), tap(home(), R.id.ivAnalyse));
        assertEquals(LoginActivity.class.getName(), tap(tools(), R.id.ly_signal_detection));
    }

    @Test
    public void activeVipOpensAllSixEntries() throws Exception {
        state(true, 7, 2, FUTURE);
        View home = home();
        assertEquals(STAR, tap(home, R.id.ivAnalyse));
        assertEquals(SIGN, tap(home, R.id.ivSign));
        assertEquals(NMEA, tap(home, R.id.ivEletext));
        View tools = tools();
        assertEquals(STAR, tap(tools, R.id.ly_staranalyse));
        assertEquals(SIGN, tap(tools, R.id.ly_signal_detection));
        assertEquals(NMEA, tap(tools, R.id.ly_eletreceive));
    }

    @Test
    public void expiredVipWithoutWindowGetsMemberOrVideoDialog() throws Exception {
        // The past expiry makes this a lapsed member, and with no usage rows there is no free-use
        // window either.
        state(true, 7, 2, "20200101000000");
        View home = home();
        assertNull(tap(home, R.id.ivSign));
        assertTrue(popup(), popup().contains("会员专享") && popup().contains("观看视频"));
        // the ad stand-in never fills, so watching grants no window
        clickInPopup("观看视频");
        assertNull(tap(home, R.id.ivSign));
        assertTrue(popup(), popup().contains("观看视频"));
        // the Tools tab offers the same choice
        assertNull(tap(tools(), R.id.ly_staranalyse));
        assertTrue(popup(), popup().contains("会员专享") && popup().contains("观看视频"));
    }

    @Test
    public void freeUseWindowOpensItsSlotForThreeMinutes() throws Exception {
        state(true, 7, 0, "20200101000000");
        usage(7, 0, 60_000);      // a video watched a minute ago unlocks slot 0
        usage(8, 1, 0);           // another user's window does not count
        View home = home();
        assertEquals(STAR, tap(home, R.id.ivAnalyse));
        assertEquals(NMEA, tap(home, R.id.ivEletext));
        // Slot 0 covers the analysis and NMEA entries but not signal detection, which stays gated
        // and shows the video choice.
        assertNull(tap(home, R.id.ivSign));
        assertTrue(popup(), popup().contains("观看视频"));
        // a window older than three minutes is over
        state(true, 7, 0, "20200101000000");
        // 200_000 ms is 200 s, past the 180 s of a three-minute window, so slot 1 stays closed
        // even for the right user.
        usage(7, 1, 200_000);
        assertNull(tap(tools(), R.id.ly_signal_detection));
    }

    /** A usage row of the free-use window, stored the way RewardVideoAdHelper stores one. */
    static void usage(int uid, int funcType, long ageMillis) {
        VipFuncUsageModel m = new VipFuncUsageModel();
        // The uid is stored as text, so 7 becomes "7", the same id the logged-in state uses.
        m.setUid(uid + "");
        m.setFuncType(funcType);
        m.setCount(1);
        // Backdating createTime by ageMillis sets the window's age as seen now: 60_000 places the
        // row one minute in the past.
        m.setCreateTime(new Date(System.currentTimeMillis() - ageMillis));
        DatabaseManager.getInstance().insert(m);
    }
}
