package com.lorberio.gpstoolkit.measure;

import static com.lorberio.gpstoolkit.measure.MeasureTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Switch;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.tools.assist.wlevel.WlevelActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.illustration.IllustrationActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.protractor.ProtractorActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.protractor.camera.CameraHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.ruler.RulerActivity;
import com.lorberio.gpstoolkit.ui.view.RulerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;

/** Issue 20: ruler, protractor, illustration (tilt) and bubble level, each from its Tools tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolsTest.ScreenSurface.class)
public class ToolsTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rulerDrawsMillimetreAndCentimetreTicks() throws Exception {
        loggedIn(2001);
        RulerView ruler = tapAndOpen(openTools().findViewById(R.id.ly_ruler), RulerActivity.class).findViewById(R.id.ruler_view);
        ScreenSurface.created(ruler);
        int theme = ruler.getContext().getColor(R.color.theme_color), mm = (int) ruler.tickSpacing;
        int cm = (int) (ruler.margin + 10 * ruler.tickSpacing), threeMm = (int) (ruler.margin + 3 * ruler.tickSpacing);
        int y = (int) (ruler.topTickLength * 0.9f);
        // the centimetre tick is the long one
        waitFor(() -> ScreenSurface.bitmap != null && ScreenSurface.bitmap.getPixel(cm, y) == theme);
        assertTrue(mm > 3);
        assertEquals(theme, ScreenSurface.bitmap.getPixel(threeMm, 1)); // every millimetre has a short tick
        assertEquals(Color.WHITE, ScreenSurface.bitmap.getPixel(threeMm, y));
    }

    @Test
    public void protractorPreviewsTheCameraUntilSwitchedOff() throws Exception {
        loggedIn(2002);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ProtractorActivity protractor = tapAndOpen(openTools().findViewById(R.id.ly_protractor), ProtractorActivity.class);
        SurfaceView surface = protractor.findViewById(R.id.camera_view);
        ScreenSurface.created(surface);
        SurfaceHolder preview = surface.getHolder();
        ((Switch) protractor.findViewById(R.id.sw)).setChecked(true);
        // the camera shows its picture on the surface, turned for the portrait screen
        Camera camera = cameraOn(preview);
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        ((Switch) protractor.findViewById(R.id.sw)).setChecked(false);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void illustrationShowsTheOffsetAnglesOfGravity() throws Exception {
        loggedIn(2003);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        sensors().addSensor(gravity);
        IllustrationActivity illustration = tapAndOpen(openTools().findViewById(R.id.ly_illustartion), IllustrationActivity.class);
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{3f, 4f, 8f}).build());
        String[] lines = text(illustration, R.id.tv).split("\n");
        // atan2(4, 8) = 26.565°, atan2(3, 8) = 20.556°
        assertEquals(26.565, Double.parseDouble(lines[0].replace("X轴偏移角度: ", "")), 0.001);
        assertEquals(20.556, Double.parseDouble(lines[1].replace("Y轴偏移角度: ", "")), 0.001);
    }

    @Test
    public void levelShowsRollAndPitch() throws Exception {
        loggedIn(2004);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors().addSensor(accel);
        sensors().addSensor(magnet);
        WlevelActivity level = tapAndOpen(openTools().findViewById(R.id.ly_wlevel), WlevelActivity.class);
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnet, new float[]{0f, 20f, -40f}).build());
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[]{3f, -2f, 8.5f}).build());
        // gravity (3, -2, 8.5): tilted atan2(3, 8.5) = 19.4° sideways and asin(2 / 9.23) = 12.5° forward
        assertEquals("19°", text(level, R.id.tv_roll));
        assertEquals("12°", text(level, R.id.tv_pitch));
    }

    static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
    }

    /** The camera the screen opened (CameraHelper keeps it to itself). */
    static Camera cameraOn(SurfaceHolder holder) throws Exception {
        java.lang.reflect.Field f = CameraHelper.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraHelper.getInstance());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());
        return camera;
    }

    /** A phone's screen surface: a surface view draws into a bitmap the size of the display; lets the test announce it created. */
    @Implements(SurfaceView.class)
    public static class ScreenSurface extends ShadowSurfaceView {
        static Bitmap bitmap;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                if (bitmap == null) {
                    android.util.DisplayMetrics dm = app().getResources().getDisplayMetrics();
                    bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
                }
                return new Canvas(bitmap);
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        static void created(View view) {
            bitmap = null;
            SurfaceHolder h = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback c : ((FakeSurfaceHolder) h).getCallbacks()) c.surfaceCreated(h);
            idle();
        }
    }
}
