package com.lorberio.gpstoolkit.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.TestSupport;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.MeFragment;
import com.lorberio.gpstoolkit.ui.tools.ToolsFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** Shared steps of the industry/assist tool tests: backend, stored login, the Tools tab with a GPS fix, popups. */
class IndustryTestSupport extends TestSupport {
    /** The controller of the activity last opened, to take it through its lifecycle. */
    static ActivityController<? extends Activity> last;

    /** Fresh settings and database (both singletons outlive Robolectric's application), then the stored login of the test. */
    static AppSettings login(boolean loggedIn, int uid, int vipType, String vipEndTime) throws Exception {
        // Both singletons outlive Robolectric's application, so each test starts from
        // freshSettings and then stores its own login.
        AppSettings s = freshSettings();
        s.setIsLogin(loggedIn);
        s.setUid(uid);
        s.setVipType(vipType);
        s.setVipEndTime(vipEndTime);
        return s;
    }

    /** Opens the main screen with a GPS fix and satellites fed through the location shadow. */
    static MainActivity openMainWithFix(double lat, double lng, double alt) {
        // Granted before the main screen opens, so its location checks pass when it starts.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = lm();
        // The GPS provider is enabled before the screen exists, so the screen finds it on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = main();
        GnssStatus.Builder sats = new GnssStatus.Builder();
        // Six GPS satellites, svid 1..6, all used in the fix, at 40 dB-Hz and 45° elevation.
        // Azimuths are 60·svid, so 60°, 120°, and so on up to 360°.
        for (int svid = 1; svid <= 6; svid++) sats.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 40, 45, 60 * svid, true, true, true, false, 0, false, 0);
        shadowOf(lm).simulateGnssStatus(sats.build());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAltitude(alt);
        // The fix carries the current clock time, as a live fix would.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Runs the posted status and location callbacks before the screen is handed back.
        idle();
        return main;
    }

    /** The Tools tab of the main screen, after tapping it. */
    static View tools(MainActivity main) {
        return tab(main, R.id.navigation_tools, ToolsFragment.class);
    }

    /** The Me tab of the main screen, after tapping it. */
    static View me(MainActivity main) {
        return tab(main, R.id.navigation_me, MeFragment.class);
    }

    /** Taps a view and starts the activity it asked for, as the system would. */
    public static <T extends Activity> T tapAndOpen(View view, Class<T> expected) {
        ActivityController<T> screen = tapAndStart(view, expected);
        // Kept so a test can take this screen through pause, resume and the rest of its lifecycle.
        last = screen;
        return screen.get();
    }

    /** Starts the activity last asked for, which must be of the expected class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> expected) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Fails if nothing was started or a different class was started, and shows the intent it
        // found.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        // setup() takes the activity through create, start and resume.
        last = Robolectric.buildActivity(expected, next).setup();
        T a = (T) last.get();
        idle();
        return a;
    }

    /** Adds a photo through the picker as the user does: the add button, "相册选择", and the gallery's answer. */
    static void pickPhoto(Activity activity, View addButton) throws Exception {
        addButton.performClick();
        idle();
        clickInPopup("相册选择");
        // nanoTime keeps each picked file distinct within one cache directory.
        File photo = new File(activity.getCacheDir(), "gallery-" + System.nanoTime() + ".jpg");
        // The file must exist before the result points at it.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // The picker has to ask with ACTION_GET_CONTENT, or the assertion fails.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** The row view at an adapter position, after laying the list out. */
    static View item(androidx.recyclerview.widget.RecyclerView rv, int position) {
        // An exact 1080×4000 layout makes the rows exist. A position laid out beyond 4000 px has
        // no holder, and itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets the text directly, so no key events or input filters run. The view must be a TextView.
     */
    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** The view with this id in the popups shown (an XPopup shows as a dialog), latest first. */
    public static View inPopup(int id) {
        // Unlike the inherited lookup, a missing view fails the test here instead of returning
        // null.
        View v = TestSupport.inPopup(id);
        assertNotNull("no popup view " + id, v);
        return v;
    }
}
