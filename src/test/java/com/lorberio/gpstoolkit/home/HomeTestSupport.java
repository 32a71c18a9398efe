package com.lorberio.gpstoolkit.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.util.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the start-path tests: backend, stored state, main screen, GNSS feed, waiting. */
class HomeTestSupport {
    static BackendServer server;

    static void startBackend(BackendServer s) throws Exception {
        server = s.start(0);
        AppConstants.apiBaseUrl = server.getBaseUrl();
        AppConstants.imageBaseUrl = server.getImageBaseUrl();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Fresh settings and database (both singletons outlive Robolectric's application), consent given, location granted; paid state also on the backend. */
    static AppSettings state(boolean login, int uid, int vipType, String vipEndTime) throws Exception {
        AppSettings.instance = null;
        java.lang.reflect.Field db = DatabaseManager.class.getDeclaredField("database");
        db.setAccessible(true);
        db.set(null, null);
        AppSettings s = AppSettings.getInstance(app());
        s.setIsAgree(true);
        s.setIsLogin(login);
        s.setUid(uid);
        s.setVipType(vipType);
        s.setVipEndTime(vipEndTime);
        if (vipType != 0) server.markPaid(uid, vipType, vipEndTime); // the Me tab refreshes the stored VIP state from the backend
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return s;
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The view of the tab's fragment (Home 0, Tools 1, Me 2), after tapping its tab. */
    static View tab(MainActivity main, int navId, Class<? extends Fragment> cls) {
        main.findViewById(navId).performClick();
        idle();
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    /** Taps a view and starts the activity it asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tapAndOpen(View view, Class<T> expected) {
        view.performClick();
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static LocationManager lm() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** BeiDou 7 and 9 and GPS 3 in the fix, BeiDou 12 and Galileo 5 only in view. */
    static void sky() {
        GnssStatus.Builder b = new GnssStatus.Builder();
        int[][] sats = {{GnssStatus.CONSTELLATION_BEIDOU, 9, 1}, {GnssStatus.CONSTELLATION_BEIDOU, 12, 0}, {GnssStatus.CONSTELLATION_GPS, 3, 1},
                {GnssStatus.CONSTELLATION_BEIDOU, 7, 1}, {GnssStatus.CONSTELLATION_GALILEO, 5, 0}};
        for (int[] v : sats) b.addSatellite(v[0], v[1], 30 + v[1], 40, 120.5f, true, true, v[2] == 1, false, 0, false, 0);
        shadowOf(lm()).simulateGnssStatus(b.build());
        idle();
    }

    /** A GPS fix in Beijing's Chaoyang district (10 m/s, 48.6 m), 10 s after the last (the app asks for one every few seconds). */
    static void fix() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9219);
        l.setLongitude(116.4436);
        l.setAltitude(48.6);
        l.setSpeed(10);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm()).simulateLocation(l);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work answer on the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds a view with this id, or null. */
    static Dialog shownWith(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().orElse(null);
    }

    /** Geocoder shadow: the address of the fix, in 朝阳区 (adCode 110105 in the assets' city list). */
    @Implements(Geocoder.class)
    public static class ChaoyangGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市朝阳区建国路88号");
            a.setSubLocality("朝阳区");
            return Collections.singletonList(a);
        }
    }
}
