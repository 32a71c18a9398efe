/*
 * Robolectric end-to-end tests of the launch path and the main screen's tabs, run against a local
 * backend that is started once for the class. start takes a first launch through the consent popup
 * to MainActivity and its three tabs, saving a PNG of each screen, then checks that a second
 * launch skips the popup. rotationKeepsOnePageOfEachTab recreates MainActivity and checks how its
 * tab fragments come back. Each test calls freshSettings first, and follow completes the hand-off
 * from splash to main screen, because Robolectric only records a started activity and does not
 * launch it.
 */
package com.lorberio.gpstoolkit;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorberio.gpstoolkit.ui.home.HomeFragment;
import com.lorberio.gpstoolkit.ui.me.MeFragment;
import com.lorberio.gpstoolkit.ui.tools.ToolsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command (README): the app as a user starts it, with the backend replacement on this machine. Launcher ->
 * SplashActivity with the agreement popup -> agree -> MainActivity -> Home, Tools, Me; a PNG of each screen goes to
 * the folder in system property "screens" (default target/screens). A second start skips the popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A relative default resolves against the JVM's working directory.
     */
    final File screens = new File(System.getProperty("screens", "target/screens"));

    @BeforeClass
    public static void up() throws Exception {
        // Static, so one backend serves every test in the class. startBackend also points the
        // app's base URLs, including the WeChat one, at it.
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        freshSettings(); // a fresh install: no settings or database left by earlier tests in this JVM
        // The launcher intent carries the action and category the system would send at a real
        // start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // freshSettings cleared any stored consent, so the latest dialog is the agreement popup.
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree.isShowing());
        // The dialog's decor view is drawn centred over a dim on top of the splash window.
        shot("1-splash-agreement", splash.getWindow().getDecorView(), agree.getWindow().getDecorView());

        // Agreeing stores consent; the second start further down relies on it to skip the popup.
        agree.findViewById(R.id.tv_confirm).performClick();
        MainActivity main = follow(splash);
        shot("2-home", main.getWindow().getDecorView());
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.navigation_tools).performClick();
        // Lets the fragment transaction commit before the visible page is checked.
        idle();
        assertTrue(shown(main) instanceof ToolsFragment);
        shot("3-tools", main.getWindow().getDecorView());
        main.findViewById(R.id.navigation_me).performClick();
        idle();
        assertTrue(shown(main) instanceof MeFragment);
        shot("4-me", main.getWindow().getDecorView());

        // a later start: the stored consent skips the popup
        ShadowDialog.reset();
        // Same launch intent and no freshSettings, so the consent stored above is still there.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Passes whether no dialog was created at all or one exists but is hidden.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        follow(again);
    }

    @Test
    public void rotationKeepsOnePageOfEachTab() throws Exception {
        freshSettings();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.navigation_tools).performClick();
        idle();
        main.recreate(); // a rotation: the tabs' pages come back from the saved state
        idle();
        List<Fragment> pages = main.get().getSupportFragmentManager().getFragments();
        // Three pages after recreation means the restored pages were not added again beside new
        // ones, and exactly one of them is visible.
        assertEquals(3, pages.size());
        assertEquals(1, pages.stream().filter(f -> !f.isHidden()).count());
    }

    /** Lets the splash fall through (no ad fill) and starts the screen it asked for. */
    private MainActivity follow(SplashActivity splash) {
        // Four seconds of looper time must cover the splash's wait. If the splash waits longer,
        // next is null and the assertion below fails, printing the intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("splash started " + next, next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()));
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // get() throws NoSuchElementException when every fragment is hidden.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).findFirst().get();
    }

    /** Draws the window (and popups on top, centred over a dim) into target PNG. */
    private void shot(String name, View root, View... popups) throws Exception {
        // The class qualifiers give 360x640 dp at xhdpi density 2, so the bitmap is 720x1280 px.
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        draw(root, c, w, View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        for (View p : popups) {
            // Black at alpha 128 darkens the screen underneath by about half.
            c.drawARGB(128, 0, 0, 0);
            // The popup is 85% of the screen width: 720 px gives 612 px.
            int pw = (int) (w * 0.85f);
            // AT_MOST lets the popup wrap its own height, up to the screen height, before it is
            // centred.
            p.measure(View.MeasureSpec.makeMeasureSpec(pw, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            c.save();
            // Centring the 612 px popup on a 720 px screen offsets it (720 - 612) / 2 = 54 px from
            // the left.
            c.translate((w - pw) / 2f, (h - p.getMeasuredHeight()) / 2f);
            draw(p, c, pw, View.MeasureSpec.makeMeasureSpec(p.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            // restore undoes the translation, so the next popup is placed from the origin again.
            c.restore();
        }
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View v, Canvas c, int w, int hSpec) {
        // These views are not laid out inside a shown window, so they are measured and laid out
        // explicitly; without this they would draw at zero size.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), hSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(c);
    }
}
