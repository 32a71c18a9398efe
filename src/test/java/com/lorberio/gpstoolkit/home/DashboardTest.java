/*
 * Checks the Home tab's GNSS dashboard, fed by the location manager shadow and a geocoder shadow
 * that maps points to fixed addresses. The first test covers coordinates, speed, height,
 * satellites used per constellation, the address, the weather from the local backend, and the
 * shift applied when the coordinate system setting changes. The second moves between districts to
 * show that the weather lookup follows the district code, not the district name, and that the help
 * icon opens its explanation.
 */
package com.lorberio.gpstoolkit.home;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.TestSupport.ChaoyangGeocoder;
import com.lorberio.gpstoolkit.bean.model.WeatherModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live GNSS dashboard on the Home tab, fed through the location manager and geocoder shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChaoyangGeocoder.class)
public class DashboardTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void homeShowsFixSatellitesAddressWeatherInChosenSystem() throws Exception {
        AppSettings s = state(false, 0, 0, null);
        s.setLngLatFormat(1);
        // With this system setting the shown latitude and longitude equal the fix's own values, as
        // the assertions below confirm.
        s.setUcs(0);
        View home = home();
        sky(false);
        fix(39.9219, 116.4436, 48.6, 10);
        // the address lookup maps 朝阳区 to adCode 110105 and the backend answers its weather
        waitFor(() -> text(home, R.id.tvWeather).equals("多云"));
        assertEquals("14~25", text(home, R.id.tvTemp));
        assertEquals("北京市朝阳区建国路88号", text(home, R.id.tvAddr));
        // The fix speed of 10 m/s shows as 10 × 3.6 = 36.0 km/h, with one decimal.
        assertEquals("36.0", text(home, R.id.tvSpeed));
        assertEquals("39.9219", text(home, R.id.tvLat));
        assertEquals("116.4436", text(home, R.id.tvLng));
        // Height 48.6 shows as 48: the fraction is dropped, not rounded.
        assertEquals("48", text(home, R.id.tvHeight));
        assertEquals("2/3", text(home, R.id.tvCn));
        assertEquals("1/1", text(home, R.id.tvUs));
        assertEquals("0/1", text(home, R.id.tvEu));
        // The totals add up the constellation rows: 2 + 1 + 0 = 3 and 3 + 1 + 1 = 5.
        assertEquals("3/5", text(home, R.id.tvAll));
        assertEquals(1, DatabaseManager.getInstance().findAll(WeatherModel.class).size());

        // GCJ-02 moves a Beijing point about 0.0013° north and 0.006° east
        s.setUcs(1);
        fix(39.9219, 116.4436, 48.6, 10);
        double dLat = Double.parseDouble(text(home, R.id.tvLat)) - 39.9219, dLng = Double.parseDouble(text(home, R.id.tvLng)) - 116.4436;
        // A range is checked instead of exact values, and the failure message carries both
        // offsets.
        assertTrue(dLat + "/" + dLng, dLat > 0.0005 && dLat < 0.003 && dLng > 0.004 && dLng < 0.009);
        // today's weather row is reused: no second row
        waitFor(() -> !text(home, R.id.tvAddr).isEmpty());
        assertEquals(1, DatabaseManager.getInstance().findAll(WeatherModel.class).size());
    }

    @Test
    public void homeFindsEveryDistrictsAddressAndWeatherAndExplainsItself() throws Exception {
        state(false, 0, 0, null);
        View home = home();
        // 东城区 (110101); then 长春市's 朝阳区 (220104), not Beijing's (110105)
        fix(39.9288, 116.4164, 50, 0);
        waitFor(() -> text(home, R.id.tvWeather).equals("晴"));
        assertEquals("北京市东城区王府井大街1号", text(home, R.id.tvAddr));
        // This point is in a different city's district with the same name, so only the district
        // code can choose the right weather.
        fix(43.8868, 125.3245, 230, 0);
        waitFor(() -> text(home, R.id.tvWeather).equals("阴"));
        assertEquals("-2~8", text(home, R.id.tvTemp));
        assertEquals("吉林省长春市朝阳区人民大街1号", text(home, R.id.tvAddr));

        tap(home, R.id.ivQuestion);
        assertTrue(popup(), popup().startsWith("首页说明|卫星：各星座定位中使用的卫星数"));
    }
}
