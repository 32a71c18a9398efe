package com.lorberio.gpstoolkit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.home.HomeFragment;
import com.lorberio.gpstoolkit.ui.me.MeFragment;
import com.lorberio.gpstoolkit.ui.tools.ToolsFragment;
import com.lorberio.gpstoolkit.util.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;

/** Steps the Robolectric tests share: the backend replacement, stored state, the main screen's tabs, screens opened by a tap, GPS/GNSS/sensor feeds, waiting, popups. */
public class TestSupport {
    /** A membership end time that has not come yet. */
    public static final String FUTURE = "20991231000000";
    public static BackendServer server;

    /** Starts the backend replacement and points the app at it (stop it with server.stop()). */
    public static void startBackend() throws Exception {
        startBackend(new BackendServer());
    }

    /** The same with a backend made by the test (its own data or file store). */
    public static void startBackend(BackendServer s) throws Exception {
        // The app's base URLs are read back from the started server, so the app follows whatever
        // address the server got.
        server = s.start(0);
        AppConstants.apiBaseUrl = server.getBaseUrl();
        AppConstants.imageBaseUrl = server.getImageBaseUrl();
        // Weather requests go to the same server as the API, so one backend answers both.
        AppConstants.wxApiBaseUrl = server.getBaseUrl();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static LocationManager lm() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A fresh install: new settings and database (both singletons outlive Robolectric's application). */
    public static AppSettings freshSettings() {
        // Both singletons are cleared before getInstance below. Otherwise the settings and
        // database of the previous test, made with an older application, would carry over.
        AppSettings.instance = null;
        ReflectionHelpers.setStaticField(DatabaseManager.class, "database", null);
        // FileProvider keeps the folders of the first test's files: each test has new ones
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // Builds new settings on this test's application only after both singletons are cleared.
        return AppSettings.getInstance(app());
    }

    /** Fresh settings with consent given and the given login and membership (paid state also on the backend); location granted, GPS on. */
    public static AppSettings state(boolean login, int uid, int vipType, String vipEndTime) throws Exception {
        // This resets everything first. With vipType above 0 it also needs startBackend to have
        // run, because markPaid is called on the server.
        AppSettings s = freshSettings();
        s.setIsAgree(true);
        s.setIsLogin(login);
        s.setUid(uid);
        s.setVipType(vipType);
        s.setVipEndTime(vipEndTime);
        if (vipType > 0) server.markPaid(uid, vipType, vipEndTime); // the Me tab refreshes the stored VIP state from the backend
        // Tests that need a permission missing revoke it after this call, as EletextReceiveTest
        // does for fine location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return s;
    }

    /** A membership that runs until 2099, stored and marked paid on the backend. */
    public static void vip(AppSettings s) throws Exception {
        s.setVipType(2);
        s.setVipEndTime(FUTURE);
        server.markPaid(s.getUid(), 2, FUTURE);
    }

    /** Opens the app's main screen. */
    public static MainActivity main() {
        // setup() runs create, start and resume and makes the screen visible. idle then runs the
        // work those steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps a tab of the main screen; answers its fragment's view (screens started before are forgotten). */
    public static View tab(MainActivity main, int navId, Class<? extends Fragment> cls) {
        main.findViewById(navId).performClick();
        idle();
        // Intents started by the main screen or the tab itself are dropped, so a later tap()
        // answers only the screen its own tap asked for.
        shadowOf(app()).clearNextStartedActivities();
        // get() throws if no fragment of that class is attached after the tap.
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    /** The Home tab of a newly opened main screen. */
    public static View home() {
        return tab(main(), R.id.navigation_home, HomeFragment.class);
    }

    /** The Tools tab of a newly opened main screen. */
    public static View tools() {
        return tab(main(), R.id.navigation_tools, ToolsFragment.class);
    }

    /** The Me tab of a newly opened main screen. */
    public static View me() {
        return tab(main(), R.id.navigation_me, MeFragment.class);
    }

    /** Taps a tile of the Tools tab and opens the screen it starts. */
    public static <T extends Activity> T tile(int tileId, Class<T> expected) {
        // tools() opens a new main screen on every call.
        return tapAndOpen(tools().findViewById(tileId), expected);
    }

    /** Taps a view; answers the class name of the screen it asked for, or null. */
    public static String tap(View root, int id) {
        // idle lets click handlers posted to the main looper run before the started intent is
        // read.
        root.findViewById(id).performClick();
        idle();
        // This takes the intent off the queue, so asking again answers the next one or null.
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps a view and starts the screen it asked for, as the system would. */
    public static <T extends Activity> T tapAndOpen(View view, Class<T> expected) {
        return tapAndStart(view, expected).get();
    }

    /** The same, answering the screen's controller (to recreate or leave it later). */
    public static <T extends Activity> ActivityController<T> tapAndStart(View view, Class<T> expected) {
        view.performClick();
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        // The screen is built with the intent that was asked for, so its extras reach the screen.
        ActivityController<T> screen = Robolectric.buildActivity(expected, next).setup();
        idle();
        return screen;
    }

    /** Starts the screen last asked for, which must be of this class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> expected) {
        // This takes the queued intent, so a second call for the same screen fails.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps a toolbar menu item the way the toolbar hands it on. */
    public static void menu(Activity a, int itemId) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** A GPS fix through the location manager shadow, 10 s after the last (past the app's fix interval). */
    public static void fix(double lat, double lng, double alt, float speedMs) {
        // Idling 10 s moves the looper clock, so elapsedRealtimeNanos below is also 10 s later.
        // clock moves the same 10,000 ms, keeping fix time and elapsed time in step. For example,
        // three fixes are stamped start+10,000, start+20,000 and start+30,000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        clock += 10_000;
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(alt);
        l.setSpeed(speedMs);
        l.setAccuracy(5);
        l.setTime(clock);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm()).simulateLocation(l);
        idle();
    }

    /**
     * This starts at the wall-clock time when the class loads and only grows, across every test in
     * the run.
     */
    private static long clock = System.currentTimeMillis();

    /** GPS 3, BeiDou 9 and 7 in the fix; BeiDou 12 and Galileo 5 only in view; GPS 3 and Galileo 5 reported twice if asked. */
    public static void sky(boolean twice) {
        // Used and unused satellites are interleaved, and repeats come after other entries, so
        // screens must sort and drop repeats themselves. With twice there are 7 entries, otherwise
        // 5; either way 3 distinct satellites are used.
        GnssStatus.Builder b = new GnssStatus.Builder();
        sat(b, GnssStatus.CONSTELLATION_GPS, 3, true);
        sat(b, GnssStatus.CONSTELLATION_BEIDOU, 9, true);
        sat(b, GnssStatus.CONSTELLATION_BEIDOU, 12, false);
        if (twice) sat(b, GnssStatus.CONSTELLATION_GPS, 3, true);
        sat(b, GnssStatus.CONSTELLATION_BEIDOU, 7, true);
        sat(b, GnssStatus.CONSTELLATION_GALILEO, 5, false);
        if (twice) sat(b, GnssStatus.CONSTELLATION_GALILEO, 5, false);
        shadowOf(lm()).simulateGnssStatus(b.build());
        idle();
    }

    private static void sat(GnssStatus.Builder b, int constellation, int svid, boolean used) {
        // CN0 is 30 + svid (svid 9 gives 39, svid 12 gives 42), elevation is 40 and azimuth is
        // 120.555, which shows as 120.56. Ephemeris and almanac are set; carrier frequency and
        // baseband CN0 are absent.
        b.addSatellite(constellation, svid, 30 + svid, 40, 120.555f, true, true, used, false, 0, false, 0);
    }

    public static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
    }

    /** A reading of the sensor, handed to its listeners. */
    public static void send(Sensor sensor, float... values) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    public static void idle() {
        // Runs what is due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and delayed steps answer on the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper 100 ms, then sleeps 20 ms of real time so background
        // threads can post results. 500 rounds give about 10 s of real waiting and 50 s of looper
        // time. The condition is checked only after the first idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The showing popup that holds a view with this id, or null. */
    public static Dialog shownWith(int id) {
        // Shown dialogs include ones since dismissed, hence the isShowing filter. Unlike inPopup,
        // this takes the oldest match.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().orElse(null);
    }

    /** The view with this id in the popups shown (an XPopup shows as a dialog), latest first; null if none. */
    public static View inPopup(int id) {
        return popups().map(d -> (View) d.findViewById(id)).filter(v -> v != null).findFirst().orElse(null);
    }

    /** Clicks the view showing exactly this text in the popups shown, latest first. */
    public static void clickInPopup(String text) {
        View v = popups().map(d -> find(d, text)).filter(f -> f != null).findFirst().orElse(null);
        if (v == null) fail("no popup view with text " + text);
        v.performClick();
        idle();
    }

    /** All texts of the latest popup if it still shows ("" otherwise). */
    public static String popup() {
        // Only the latest popup is looked at: if it was dismissed, this answers "" even while an
        // older one still shows.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static Stream<View> popups() {
        // Reverses a copy, so the list getShownDialogs answered keeps its order.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        return shown.stream().filter(Dialog::isShowing).map(d -> d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Each text ends with "|": a title "A" over a button "B" gives "A|B|". Containers add
        // nothing of their own.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static View find(View v, String text) {
        // This is an exact match, so "观看视频" does not find a longer text that contains it. Views
        // are searched depth first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Geocoder shadow: a fix is in Beijing's 朝阳区 (adCode 110105 in the assets' city list), west of 116.43° in its 东城区, north of 43° in 长春市's 朝阳区. */
    @Implements(Geocoder.class)
    public static class ChaoyangGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Answering true keeps the app from treating geocoding as unavailable.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Latitude is checked first. (39.9219, 116.4436) gives the 朝阳区 address
            // SignalDetectionTest expects, while (39.9, 116.40) gives 东城区. Exactly 43° falls to
            // Beijing, and exactly 116.43° to 朝阳区.
            String[] place = latitude > 43 ? new String[] {"长春市", "朝阳区", "吉林省长春市朝阳区人民大街1号"}
                    : longitude < 116.43 ? new String[] {"北京市", "东城区", "北京市东城区王府井大街1号"} : new String[] {"北京市", "朝阳区", "北京市朝阳区建国路88号"};
            // maxResults is ignored; the list always holds one address.
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, place[2]);
            a.setLocality(place[0]);
            a.setSubLocality(place[1]);
            return Collections.singletonList(a);
        }
    }
}
