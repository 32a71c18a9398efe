/*
 * Opens four measuring tools from their Tools tiles as logged-in uid 20 with camera permission,
 * and checks what each shows. These are the ruler's drawn scale and dragged reading, the
 * protractor's camera preview under its two switches, the illustration's gravity angles and the
 * bubble level's roll and pitch. The ScreenSurface shadow gives every SurfaceView a Screen holder
 * that keeps the last posted canvas, so drawn text can be read back. Sensor values go in through
 * send, and tilt builds the accelerometer vector for a given roll and pitch. Two further tests
 * cover the ruler keeping its line across recreation and stopping at both ends of its scale.
 */
package com.lorberio.gpstoolkit.tools;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.tools.assist.wlevel.WlevelActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.illustration.IllustrationActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.protractor.ProtractorActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.protractor.camera.CameraHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.ruler.RulerActivity;
import com.lorberio.gpstoolkit.ui.view.IllustrationView;
import com.lorberio.gpstoolkit.ui.view.RulerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Ruler, protractor, illustration tilt and bubble level, each opened from its Tools tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasureToolsTest.ScreenSurface.class)
public class MeasureToolsTest {
    /**
     * Gravity magnitude in m/s², from which every sensor reading in these tests is built.
     */
    static final float G = 9.81f;

    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** Behind the login gate: the stored login state, camera granted. */
    @Before
    public void loggedIn() {
        // Each test starts from fresh settings, logged in as uid 20.
        AppSettings s = freshSettings();
        s.setIsLogin(true);
        s.setUid(20);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void rulerDrawsItsScaleAndReadsTheDraggedLength() throws Exception {
        RulerActivity ruler = tile(R.id.ly_ruler, RulerActivity.class);
        RulerView view = ruler.findViewById(R.id.ruler_view);
        Canvas frame = surfaceCreated(view);
        List<String> texts = texts(frame);
        assertEquals("0", texts.get(0)); // centimetre labels from the first tick on
        assertEquals("1", texts.get(1));
        // The second-to-last text drawn is the current reading: keyduX divided by 10 with two
        // decimals, so a keduX of 25 reads 2.50cm.
        String start = texts.get(texts.size() - 2);
        assertEquals(String.format("%.2fcm", view.getKeduX() / 10), start);

        // the vertical line dragged right by 10 mm: the reading grows by 1 cm
        drag(view, view.getLineX(), view.getLineX() + 10 * view.tickSpacing);
        // lockCanvas clears the kept frame, so posted waits for the frame drawn after the drag
        // rather than returning the first one.
        List<String> after = texts(posted(view));
        assertEquals(String.format("%.2fcm", Float.parseFloat(start.replace("cm", "")) + 1), after.get(after.size() - 2));
    }

    @Test
    public void protractorPreviewFollowsTheSwitchAndTheRollToggle() throws Exception {
        ProtractorActivity protractor = tile(R.id.ly_protractor, ProtractorActivity.class);
        SurfaceView preview = protractor.findViewById(R.id.camera_view);
        surfaceCreated(preview);
        // Read reflectively from CameraHelper's singleton.
        Camera camera = camera();
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(preview.getHolder(), shadowOf(camera).getPreviewDisplay());
        // The preview must use this view's own holder and be rotated by 90 degrees.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        protractor.findViewById(R.id.sw).performClick(); // on
        protractor.findViewById(R.id.sw).performClick(); // off
        assertEquals(View.INVISIBLE, preview.getVisibility());
        // Switching on and off again hides the preview, releases the camera and clears the
        // helper's field, so null there means no camera is held.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera());

        protractor.findViewById(R.id.roll_toggle_button).performClick(); // on
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The roll toggle alone opens a camera again; it is read fresh from the helper and must be
        // previewing.
        assertTrue(shadowOf(camera()).isPreviewing());
        protractor.findViewById(R.id.roll_toggle_button).performClick(); // off
        assertEquals(View.INVISIBLE, preview.getVisibility());
        assertNull(camera());
    }

    @Test
    public void illustrationShowsTheOffsetAnglesOfGravity() {
        // Robolectric's sensor manager starts with no sensors, so a gravity sensor is added before
        // the screen opens.
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        sensors().addSensor(gravity);
        IllustrationActivity illustration = tile(R.id.ly_illustartion, IllustrationActivity.class);

        // Readings are x, y, z in m/s²; gravity along Y only gives 90° off the X axis and 0° off
        // Y.
        send(gravity, 0, G, 0); // upright
        assertEquals("X轴偏移角度: 90.0\nY轴偏移角度: 0.0", text(illustration, R.id.tv));
        send(gravity, G, 0, G); // flat, tilted 45° about the Y axis
        assertEquals("X轴偏移角度: 0.0\nY轴偏移角度: 45.0", text(illustration, R.id.tv));
        IllustrationView overlay = illustration.findViewById(R.id.illustrationView);
        // Nothing lays the overlay out in the test, so it is given 400 by 400 by hand before
        // drawing; its first drawn text is the 45° angle.
        overlay.layout(0, 0, 400, 400);
        Canvas c = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        overlay.draw(c);
        assertEquals("45.0°", texts(c).get(0));
    }

    @Test
    public void levelShowsRollAndPitchFromAccelerometerAndField() {
        // The level gets both an accelerometer and a magnetic field sensor, each added before the
        // screen opens.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors().addSensor(acc);
        sensors().addSensor(mag);
        WlevelActivity level = tile(R.id.ly_wlevel, WlevelActivity.class);

        // The field is sent once before any acceleration and stays the same for every tilt below.
        send(mag, 0, 30, -40);
        send(acc, 0, 0, G); // flat
        assertEquals("0°", text(level, R.id.tv_roll));
        assertEquals("0°", text(level, R.id.tv_pitch));
        // 30.5 shows as 30 and -12.5 as -12, so whole degrees are cut toward zero rather than
        // rounded, since rounding would turn 30.5 into 31.
        tilt(acc, 30.5, 0); // rolled 30.5° (whole degrees shown)
        assertEquals("30°", text(level, R.id.tv_roll));
        assertEquals("0°", text(level, R.id.tv_pitch));
        tilt(acc, -12.5, 0); // the other side
        assertEquals("-12°", text(level, R.id.tv_roll));
        tilt(acc, 0, 20.5); // pitched
        assertEquals("0°", text(level, R.id.tv_roll));
        assertEquals("20°", text(level, R.id.tv_pitch));
    }

    /** Fault: the ruler's line and reading were lost when the screen was recreated (e.g. turned). */
    @Test
    public void rulerKeepsItsReadingWhenTheScreenIsRecreated() throws Exception {
        // Built directly instead of from the tile so that the controller can recreate the
        // activity.
        ActivityController<RulerActivity> controller = Robolectric.buildActivity(RulerActivity.class).setup();
        RulerView view = controller.get().findViewById(R.id.ruler_view);
        surfaceCreated(view);
        drag(view, view.getLineX(), view.getLineX() + 10 * view.tickSpacing);
        // Line position and reading after a 10-tick drag, compared after recreation within 0.001.
        float lineX = view.getLineX(), kedu = view.getKeduX();

        // recreate destroys the activity and builds a new one, so these values can only come back
        // through saved state.
        RulerView again = controller.recreate().get().findViewById(R.id.ruler_view);
        assertEquals(lineX, again.getLineX(), 0.001);
        assertEquals(kedu, again.getKeduX(), 0.001);
    }

    /** Boundaries: the line stops at the first tick (0 cm) and at the last tick drawn. */
    @Test
    public void rulerLineStopsAtBothEndsOfTheScale() throws Exception {
        RulerView view = Robolectric.buildActivity(RulerActivity.class).setup().get().findViewById(R.id.ruler_view);
        surfaceCreated(view);
        // A drag far left, to -500, pins the line at the left margin, which is the 0 reading.
        drag(view, view.getLineX(), -500);
        assertEquals(view.margin, view.getLineX(), 0.001);
        assertEquals(0f, view.getKeduX(), 0.001);
        drag(view, view.getLineX(), view.screenWidth + 500);
        // The index of the last tick drawn. With a usable width of 1000 and spacing 12 it is
        // ceil(83.3) - 1 = 83, so the line stops at margin + 996, still short of the width minus
        // the margin.
        int ticks = (int) Math.ceil((view.screenWidth - 2 * view.margin) / view.tickSpacing) - 1;
        assertEquals(view.margin + ticks * view.tickSpacing, view.getLineX(), 0.05);
        assertTrue(view.getLineX() < view.screenWidth - view.margin);
    }

    // --- steps

    /** The accelerometer of a device rolled and pitched by these degrees. */
    void tilt(Sensor acc, double roll, double pitch) {
        // Gravity seen by a device rolled by r and pitched by p is x = g·sin r·cos p, y = −g·sin
        // p, z = g·cos r·cos p. For roll 30.5 and pitch 0 that is about (4.98, 0, 8.45).
        double r = Math.toRadians(roll), p = Math.toRadians(pitch);
        send(acc, (float) (G * Math.sin(r) * Math.cos(p)), (float) (-G * Math.sin(p)), (float) (G * Math.cos(r) * Math.cos(p)));
    }

    /**
     * Sends down, one move and up at a third of the view's height, 50 ms apart, jumping straight
     * from fromX to toX with no moves in between.
     */
    static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 3f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The system creates the view's surface; answers the first frame drawn on it. */
    static Canvas surfaceCreated(SurfaceView v) throws InterruptedException {
        // The cast holds because ScreenSurface returns a Screen for every SurfaceView.
        Screen holder = (Screen) v.getHolder();
        // The callbacks are copied before they are called, so one that adds or removes itself does
        // not disturb the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        idle();
        return posted(v);
    }

    static Canvas posted(SurfaceView v) throws InterruptedException {
        Screen holder = (Screen) v.getHolder();
        // Polls up to 250 times at 20 ms, about 5 seconds, and returns null if no frame was posted
        // by then.
        for (int i = 0; i < 250 && holder.posted == null; i++) Thread.sleep(20);
        return holder.posted;
    }

    static List<String> texts(Canvas c) {
        ShadowCanvas sc = shadowOf(c);
        List<String> out = new ArrayList<>();
        // Collects every text the canvas recorded, in drawing order.
        for (int i = 0; i < sc.getTextHistoryCount(); i++) out.add(sc.getDrawnTextEvent(i).text);
        return out;
    }

    static Camera camera() throws Exception {
        // The private camera field of CameraHelper's singleton; null means the helper holds no
        // camera.
        Field f = CameraHelper.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(CameraHelper.getInstance());
    }

    /** The display's surface behind a SurfaceView: frames are drawn on a canvas and the last one posted is kept. */
    @Implements(SurfaceView.class)
    public static class ScreenSurface extends ShadowSurfaceView {
        /**
         * One holder per shadowed view, so repeated getHolder calls give the same Screen, which
         * the protractor's assertSame relies on.
         */
        final Screen holder = new Screen();

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * Last canvas posted; volatile because the view may draw on another thread while posted
         * polls it.
         */
        volatile Canvas posted;

        @Override
        public Canvas lockCanvas() {
            // Clearing the kept frame on lock makes posted wait for the frame being drawn instead
            // of returning the previous one.
            posted = null;
            // Each frame is a fresh 1080 by 1920 bitmap canvas, so its text history holds only
            // that frame's draws.
            return new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted = canvas;
        }
    }
}
