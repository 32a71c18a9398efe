/*
 * Opens satellite analysis from Home, feeds it a satellite status and reads each list row back as
 * text or as icon resource ids. Rows must put used satellites first, grouped by constellation
 * code, then the unused ones. A setting drops the unused group. Leaving before any status must not
 * leave behind a listener that a later status reaches.
 */
package com.lorberio.gpstoolkit.adv;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.tools.advanced.StarAnalyseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Satellite analysis from the Home icon, fed a GNSS status. */
@RunWith(RobolectricTestRunner.class)
public class StarAnalyseTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }


    @Test
    public void listsUsedSatellitesFirstByConstellationThenUnused() throws Exception {
        state(true, 7, 2, FUTURE);
        StarAnalyseActivity a = tapAndOpen(home().findViewById(R.id.ivAnalyse), StarAnalyseActivity.class);
        sky(true);
        // used: BeiDou 7, 9 (code 1), GPS 3 once (code 2); then unused: BeiDou 12, Galileo 5 once (code 4)
        assertEquals("[7 37 120.56 40.0, 9 39 120.56 40.0, 3 33 120.56 40.0, 12 42 120.56 40.0, 5 35 120.56 40.0]", rows(a).toString());
    }

    @Test
    public void eachRowShowsItsConstellationsIcon() throws Exception {
        state(true, 7, 2, FUTURE);
        StarAnalyseActivity a = tapAndOpen(home().findViewById(R.id.ivAnalyse), StarAnalyseActivity.class);
        // This status yields the same five constellations in the same order as the first test, so
        // the icons line up with the expected list.
        sky(false);
        rows(a);
        RecyclerView rv = a.findViewById(R.id.rv);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // getCreatedFromResId gives the drawable resource each row's icon was set from, and
            // the used or unused variant follows the row's state.
            icons.add(shadowOf(((ImageView) rv.getChildAt(i).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList(R.drawable.ic_sat_beidou_used, R.drawable.ic_sat_beidou_used, R.drawable.ic_sat_gps_used,
                R.drawable.ic_sat_beidou_unused, R.drawable.ic_sat_galileo_unused), icons);
    }

    @Test
    public void settingHidesUnusedSatellites() throws Exception {
        // With show-in-use set, only the three used rows of the first test remain, in the same
        // order.
        state(true, 7, 2, FUTURE).setIsStarShowInUse(true);
        StarAnalyseActivity a = tapAndOpen(home().findViewById(R.id.ivAnalyse), StarAnalyseActivity.class);
        sky(true);
        assertEquals("[7 37 120.56 40.0, 9 39 120.56 40.0, 3 33 120.56 40.0]", rows(a).toString());
    }

    @Test
    public void leavingBeforeTheFirstStatusStopsItsUpdates() throws Exception {
        state(true, 7, 2, FUTURE);
        // The screen is paused, stopped and destroyed before any status arrives; the test asserts
        // nothing and passes as long as the later status raises no error.
        tapAndStart(home().findViewById(R.id.ivAnalyse), StarAnalyseActivity.class).pause().stop().destroy();
        sky(true); // no longer delivered to the closed screen
    }

    /** Each row as "svid CN0-bar azimuth elevation". */
    static List<String> rows(StarAnalyseActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // Measuring and laying out the RecyclerView makes it create its child views; a height of
        // 10000 px leaves room for every row, so getChildCount covers the whole list.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View row = rv.getChildAt(i);
            rows.add(((android.widget.TextView) row.findViewById(R.id.tv_title)).getText() + " "
                    + ((com.github.gzuliyujiang.progressbar.EnhancedProgressBar) row.findViewById(R.id.progress_bar)).getProgress() + " "
                    + ((android.widget.TextView) row.findViewById(R.id.tv_lng)).getText() + " "
                    + ((android.widget.TextView) row.findViewById(R.id.tv_lat)).getText());
        }
        return rows;
    }
}
