/*
 * Opens signal detection from Home and feeds it two satellite statuses and one fix. It then checks
 * the satellite count, the chart, the coordinates, the altitude, and the address supplied by
 * ChaoyangGeocoder, which replaces the geocoder for the run.
 */
package com.lorberio.gpstoolkit.adv;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.TestSupport.ChaoyangGeocoder;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.tools.advanced.SignalDetectionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signal detection from the Home icon, fed a GNSS status and a fix. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChaoyangGeocoder.class)
public class SignalDetectionTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void showsSatellitesInUsePositionAddressAndChart() throws Exception {
        AppSettings s = state(true, 7, 2, FUTURE);
        // With format 1, the coordinates show as the plain decimal degrees of the fix.
        s.setLngLatFormat(1);
        SignalDetectionActivity a = tapAndOpen(home().findViewById(R.id.ivSign), SignalDetectionActivity.class);
        sky(true);
        sky(true);
        // Three satellites are in use per status; the count does not add up across the two
        // statuses.
        assertEquals("3", text(a, R.id.et_satellite_connect));
        // the chart's synthetic value: 3 used give 6 + random(0..9); one seed point plus one per status
        LineData data = ((LineChart) a.findViewById(R.id.chart)).getData();
        assertEquals(3, data.getEntryCount());
        float y = data.getDataSetByIndex(0).getEntryForIndex(2).getY();
        // Six plus a random 0 to 9 lies between 6 and 15 inclusive.
        assertTrue("" + y, y >= 6 && y <= 15);
        fix(39.9219, 116.4436, 48.6, 0);
        assertEquals("39.9219", text(a, R.id.et_lat));
        assertEquals("116.4436", text(a, R.id.et_lng));
        // The altitude 48.6 is shown as 48, cut to a whole number.
        assertEquals("48", text(a, R.id.et_height));
        // The address arrives later than the fix, so it is polled.
        waitFor(() -> text(a, R.id.et_addr).equals("北京市朝阳区建国路88号"));
    }
}
