/*
 * Drives the raw NMEA screen with sentences fed through Robolectric's shadow LocationManager, then
 * reads back the text field they are appended to. The first test covers appending, pausing,
 * resuming and clearing. The second starts without location permission and grants it through the
 * permission callback. Both tear the activity down at the end so its worker and listeners do not
 * outlive the test.
 */
package com.lorberio.gpstoolkit.adv;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.tools.advanced.EletextReceiveActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Raw NMEA from the Home icon: sentences shown, paused, resumed and cleared. */
@RunWith(RobolectricTestRunner.class)
public class EletextReceiveTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /**
     * Both sentences end in CRLF, so after two arrivals the field's text is exactly their
     * concatenation.
     */
    static final String GGA = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n";
    static final String RMC = "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n";

    @Test
    public void showsSentencesPausesResumesAndClears() throws Exception {
        state(true, 7, 2, FUTURE);
        ActivityController<EletextReceiveActivity> c = tapAndStart(home().findViewById(R.id.ivEletext), EletextReceiveActivity.class);
        EletextReceiveActivity a = c.get();
        nmea(GGA);
        nmea(RMC);
        // Display goes through a worker thread, so the text is polled rather than checked once.
        waitFor(() -> text(a, R.id.et).equals(GGA + RMC));

        a.findViewById(R.id.btn_control).performClick();
        assertEquals("继续更新", text(a, R.id.btn_control));
        nmea(GGA);
        Thread.sleep(2500); // the worker takes one sentence a second and drops it while paused
        // Runs anything the worker posted to the main looper, so an update made while paused would
        // show before the assert.
        idle();
        assertEquals(GGA + RMC, text(a, R.id.et));

        a.findViewById(R.id.btn_control).performClick();
        assertEquals("暂停更新", text(a, R.id.btn_control));
        a.findViewById(R.id.btn_clear).performClick();
        assertEquals("", text(a, R.id.et));
        nmea(RMC);
        // Only RMC shows: the pause dropped the GGA sent meanwhile, and the clear removed the
        // earlier text.
        waitFor(() -> text(a, R.id.et).equals(RMC));
        c.pause().stop().destroy(); // stops the worker and the listeners
    }

    @Test
    public void sentencesShowOnceLocationIsGrantedInTheDialog() throws Exception {
        state(true, 7, 2, FUTURE);
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<EletextReceiveActivity> c = tapAndStart(home().findViewById(R.id.ivEletext), EletextReceiveActivity.class);
        EletextReceiveActivity a = c.get();

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The callback is called by hand with a grant, as after the user allows in the dialog; the
        // permission is granted first so later checks pass too.
        a.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        nmea(GGA);
        waitFor(() -> text(a, R.id.et).equals(GGA));
        c.pause().stop().destroy();
    }

    static void nmea(String sentence) {
        // Each call is delivered to the registered NMEA listeners, then the main looper is
        // drained.
        shadowOf(lm()).simulateNmeaMessage(sentence, System.currentTimeMillis());
        idle();
    }
}
