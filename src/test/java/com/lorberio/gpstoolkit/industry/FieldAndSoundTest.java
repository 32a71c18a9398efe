/*
 * Drives two measuring screens from fake hardware. Magnetometer readings are pushed through the
 * SensorManager shadow with feed. Microphone samples come from a static ShadowAudioRecord source,
 * and the test changes its amplitude while the meter runs. Each test stores a login, opens the
 * main screen with a GPS position and taps the tool's tile under Tools. It then checks the axis
 * labels, the gauge's private needle value, the minimum and maximum, and the chart. Because the
 * audio source is static, tearDown removes it after every test.
 */
package com.lorberio.gpstoolkit.industry;

import static com.lorberio.gpstoolkit.industry.IndustryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.tools.assist.decibelmeter.DecibelMeterActivity;
import com.lorberio.gpstoolkit.ui.tools.assist.mfield.MfieldActivity;
import com.lorberio.gpstoolkit.ui.view.MfieldDashboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;

/** The magnetic field detector fed through the sensor shadow, the decibel meter fed through the audio shadow. */
@RunWith(RobolectricTestRunner.class)
public class FieldAndSoundTest {

    @After
    public void tearDown() {
        // The audio source is static, so clearing it here keeps a later test from reading samples
        // from this test's source.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void fieldScreenShowsMagnitudeAxesAndExtremes() throws Exception {
        login(true, 3, 0, null);
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered as well, though no event is ever sent to it.
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sm).addSensor(magnetometer);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MfieldActivity field = tapAndOpen(tools(openMainWithFix(39.9, 116.4, 50)).findViewById(R.id.ly_mfield), MfieldActivity.class);
        View v = field.getWindow().getDecorView();

        // The gauge shows the magnitude of the vector: √(30²+40²) = 50.
        feed(sm, magnetometer, 30, 40, 0); // 50 μT in the first second: shown, not an extreme yet
        assertEquals("X：30", text(v, R.id.tv_x));
        assertEquals("Y：40", text(v, R.id.tv_y));
        assertEquals(50, gaugeValue(field.findViewById(R.id.dashboard_view_4)));
        // Moves the main looper clock past the first second, so the readings that follow take part
        // in the minimum and maximum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        feed(sm, magnetometer, 60, 80, 0);  // 100 μT
        // √(18²+24²) = 30, and 60, 80 gave √(60²+80²) = 100, so the extremes become 30 and 100.
        // The 50 from the first second counts for neither.
        feed(sm, magnetometer, 18, 0, 24);  // 30 μT
        assertEquals("Z：24", text(v, R.id.tv_z));
        assertEquals(30, gaugeValue(field.findViewById(R.id.dashboard_view_4)));
        assertEquals("30μt", text(v, R.id.tv_min));
        assertEquals("100μt", text(v, R.id.tv_max));
    }

    @Test
    public void decibelScreenShowsTheLevelOfTheMicrophoneWithMinAndMax() throws Exception {
        login(true, 3, 0, null);
        // A one-element array lets the anonymous source read an amplitude that the test changes
        // later, since a captured local must be effectively final.
        short[] amplitude = {1000};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20); // a microphone read blocks until its samples arrive
                } catch (InterruptedException e) {
                    // An interrupted read returns zero samples and leaves the buffer untouched.
                    return 0;
                }
                Arrays.fill(data, offset, offset + size, amplitude[0]);
                return size;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DecibelMeterActivity meter = tapAndOpen(tools(openMainWithFix(39.9, 116.4, 50)).findViewById(R.id.ly_decibel_meter), DecibelMeterActivity.class);
        View v = meter.getWindow().getDecorView();

        // The level arrives from reads made off the test's own flow, so the test waits for the
        // text instead of asserting once.
        waitFor(() -> "60.0".equals(text(v, R.id.decibelTextView))); // 20·log10(1000)
        // 20·log10(100) = 40, so the next level shown should be 40.0.
        amplitude[0] = 100;
        waitFor(() -> "40.0".equals(text(v, R.id.decibelTextView)));
        // Both levels have been seen by now, so the minimum is the 40.0 level and the maximum the
        // 60.0 level.
        assertEquals("40.0", text(v, R.id.decibelMinTextView));
        assertEquals("60.0", text(v, R.id.decibelMaxTextView));
        // At least one chart entry per level shown.
        assertTrue(((LineChart) meter.findViewById(R.id.chart)).getData().getEntryCount() >= 2);
        // last holds the controller of the decibel screen that tapAndOpen opened.
        last.pause(); // leaving the screen stops the microphone
    }

    private static void feed(SensorManager sm, Sensor sensor, float x, float y, float z) {
        // The timestamp is taken from System.nanoTime, so each event sent later carries a later
        // time.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build());
        idle();
    }

    /** The value the gauge's needle shows. */
    private static int gaugeValue(MfieldDashboardView gauge) throws Exception {
        // Reads the private realTimeValue field by reflection; renaming that field breaks this
        // helper only at run time.
        java.lang.reflect.Field f = MfieldDashboardView.class.getDeclaredField("realTimeValue");
        f.setAccessible(true);
        return f.getInt(gauge);
    }
}
