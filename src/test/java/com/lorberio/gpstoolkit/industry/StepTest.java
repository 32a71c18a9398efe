/*
 * Checks the step counter screen and its StepService against a fake accelerometer. The first test
 * creates the service itself and binds it to the screen, then starts counting. It feeds a walk of
 * samples that are spaced in real time, with the main looper advanced by the same amount. It then
 * checks the stored count, the today page and the report page. The second test stores a finished
 * session above a day target of 10. It checks that start only shows a dialog and adds no session.
 */
package com.lorberio.gpstoolkit.industry;

import static com.lorberio.gpstoolkit.industry.IndustryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.StepModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.assist.step.StepActivity;
import com.lorberio.gpstoolkit.ui.tools.assist.step.service.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Date;
import java.util.List;

/** The step counter counts a walk fed through the accelerometer, stores it, and the report shows the day. */
@RunWith(RobolectricTestRunner.class)
public class StepTest {

    @Test
    public void walkIsCountedStoredAndReported() throws Exception {
        login(true, 5, 0, null);
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registered before the screen opens, so it is there when the screen or the service asks
        // for it.
        shadowOf(sm).addSensor(accelerometer);
        StepActivity step = openStep();
        // the system creates the service the screen binds
        StepService service = Robolectric.buildService(StepService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), StepService.class), service.onBind(null));

        step.findViewById(R.id.btn_start_stop).performClick();
        idle();
        assertEquals(StepService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Starting creates one session row at once, before any step.
        assertEquals(1, DatabaseManager.getInstance().findAll(StepModel.class).size());

        // a walk: 16 strides of 5 samples 60 ms apart, swinging 6..13.6 m/s² around gravity; the first stride only primes the filter
        float[] stride = {9.8f, 13.6f, 12.2f, 7.4f, 6.0f};
        // 17 strides of 5 samples give 85 events. The first stride only primes the filter, which
        // leaves 16 steps.
        for (int i = 0; i < 17; i++) {
            for (float m : stride) {
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, m}).setTimestamp(System.nanoTime()).build());
                // The sleep spaces the nanoTime timestamps 60 ms apart in real time. idleFor moves
                // the main looper clock by the same amount, so its delayed work runs.
                Thread.sleep(60);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            }
        }
        assertEquals(16, DatabaseManager.getInstance().findAll(StepModel.class).get(0).getStepCount());
        View today = step.getWindow().getDecorView();
        assertEquals("16", text(today, R.id.tv_step_count));
        assertEquals("0.01", text(today, R.id.value_distance));

        ((ViewPager) step.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        assertEquals("16", text(today, R.id.tv_total));
        assertEquals("16", text(today, R.id.tv_average));
    }

    @Test
    public void startIsRefusedOnceTheDayTargetIsReached() throws Exception {
        // A day target of 10 and a finished session of 12 steps dated today, so the target is
        // already met.
        login(true, 5, 0, null).setStepDayStepValue(10);
        StepModel done = new StepModel();
        done.setStartTime(new Date());
        done.setCreateTime(new Date());
        done.setIsOver(1);
        done.setStepCount(12);
        DatabaseManager.getInstance().insert(done);
        StepActivity step = openStep();

        step.findViewById(R.id.btn_start_stop).performClick();
        idle();
        clickInPopup("我知道了");
        List<StepModel> rows = DatabaseManager.getInstance().findAll(StepModel.class);
        // Still only the stored session: the refused start added no row.
        assertEquals(1, rows.size());
    }

    private static StepActivity openStep() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        return tapAndOpen(tools(openMainWithFix(39.9, 116.4, 50)).findViewById(R.id.ly_step), StepActivity.class);
    }
}
