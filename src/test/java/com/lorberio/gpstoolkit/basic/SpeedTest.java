/*
 * Runs the speed tool through a series of GPS fixes and checks the live speed, distance and
 * average, then the over-speed alarm as the speed crosses the warn value. It also checks that a
 * tone chosen on the settings screen replaces the default one, and that the finished run shows up
 * in both statistics charts. Each tone URI gets media info on the shadow player so a Ringtone can
 * play it. The alarm is read from AlarmUtils' static ringtone field, and is read again after the
 * tone changes because that field then holds a new Ringtone.
 */
package com.lorberio.gpstoolkit.basic;

import static com.lorberio.gpstoolkit.basic.BasicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.SettingsActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.speed.SpeedActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.speed.SpeedChartActivity;
import com.lorberio.gpstoolkit.util.AlarmUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Speed, distance and average from GPS fixes, the over-speed alarm, the run in the statistics. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    @Test
    public void runOfFixesGivesSpeedDistanceAverageAlarmAndChart() throws Exception {
        AppSettings s = loggedIn(16);
        s.setIsSpeedWarnSound(true);
        // The alarm should sound above 60 km/h; the fixes at 20 m/s (72 km/h) cross it and the one
        // at 5 m/s (18 km/h) does not.
        s.setSpeedWarnValue(60);
        // the device's default alarm tone, which the app plays when no tone is chosen
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        SpeedActivity speed = tile(R.id.ly_speed, SpeedActivity.class);
        speed.findViewById(R.id.btn_start).performClick();
        idle();
        fix(39.5, 116.3, 20, 10);                          // 36 km/h
        Thread.sleep(2000);                                // the chronometer runs on the wall clock
        // The speed argument is in m/s: 20 × 3.6 = 72 km/h.
        fix(39.5 + 0.0090, 116.3, 20, 20);                 // 0.009° further north, 72 km/h
        assertEquals("72", text(speed, R.id.tv_speed));
        // 0.009° of latitude is about 1000 m (0.009 × 111.2 km); the float rounding of the degrees
        // gives the exact 1000.63.
        assertEquals("1000.63", text(speed, R.id.tv_distance));    // the fix passes through float degrees
        // The average is in km/h: 1000.63 m / 2 s = 500.3 m/s, × 3.6 = 1801.13.
        assertEquals("1801.13", text(speed, R.id.tv_avgspeed));  // 1000.63 m in 2 s
        Ringtone alarm = ReflectionHelpers.getStaticField(AlarmUtils.class, "ringtone");
        assertTrue(alarm.isPlaying());

        fix(39.5 + 0.0091, 116.3, 20, 5);                  // 18 km/h: below the warn value
        assertFalse(alarm.isPlaying());

        // a tone picked on the settings screen is the one played over the limit from then on
        Uri chosen = Uri.parse("content://media/internal/audio/media/7");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), chosen), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SettingsActivity set = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        set.findViewById(R.id.ly_speed_warn_sound).performClick();
        Intent picker = shadowOf(set).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // Feeds the chosen URI back to the settings screen as the ringtone picker's OK result, as
        // if the user had picked it.
        shadowOf(set).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chosen));
        fix(39.5 + 0.0100, 116.3, 20, 20);                 // 72 km/h again
        alarm = ReflectionHelpers.getStaticField(AlarmUtils.class, "ringtone");
        assertEquals(chosen, alarm.getUri());
        assertTrue(alarm.isPlaying());

        // A second tap on the same button ends the run, so it is stored for the charts.
        speed.findViewById(R.id.btn_start).performClick();
        idle();
        menu(speed, R.id.source);
        SpeedChartActivity chart = open(SpeedChartActivity.class);
        // Each chart holds one entry, the single run recorded above.
        assertEquals(1, ((CombinedChart) chart.findViewById(2131230926)).getData().getEntryCount());
        assertEquals(1, ((BarChart) chart.findViewById(2131230826)).getData().getEntryCount());
    }
}
