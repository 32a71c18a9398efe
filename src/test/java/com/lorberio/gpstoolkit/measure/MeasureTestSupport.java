package com.lorberio.gpstoolkit.measure;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.tools.ToolsFragment;
import com.lorberio.gpstoolkit.util.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the measure tests: backend, stored login/VIP, the Tools tab, the measuring service, GPS fixes, popups. */
class MeasureTestSupport {
    static BackendServer server;

    static void startBackend() throws Exception {
        server = new BackendServer().start(0);
        AppConstants.apiBaseUrl = server.getBaseUrl();
        AppConstants.imageBaseUrl = server.getImageBaseUrl();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Behind the login gate: fresh settings and database (singletons outlive Robolectric's application), a logged-in uid. */
    static AppSettings loggedIn(int uid) throws Exception {
        AppSettings s = com.lorberio.gpstoolkit.TestSupport.freshSettings();
        s.setIsLogin(true);
        s.setUid(uid);
        s.setVipEndTime("20200101000000"); // no membership: an end time long past, as stored after sign-in
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return s;
    }

    /** A membership until 2099, stored the way the app stores it, and paid on the backend. */
    static void vip(AppSettings s) throws Exception {
        s.setVipType(2);
        s.setVipEndTime("20991231000000");
        server.markPaid(s.getUid(), 2, "20991231000000");
    }

    /** Opens the main screen and taps the Tools tab; answers the Tools fragment's view. */
    static View openTools() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_tools).performClick();
        idle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsFragment).findFirst().get().getView();
    }

    static <T extends Activity> T tapAndOpen(View view, Class<T> expected) {
        view.performClick();
        idle();
        return open(expected);
    }

    /** Starts the activity last asked for, which must be of this class, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> expected) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The measuring service as the system runs it: bound screens get its binder, started with the intent a screen sent. */
    static ServiceController<LocationService> measuringService() {
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), LocationService.class),
                service.get().onBind(null));
        return service;
    }

    /** After a screen asked for the service: deliver the start with its intent. */
    static void startRequested(ServiceController<LocationService> service) {
        Intent started = shadowOf(app()).getNextStartedService();
        if (started == null) fail("no service started");
        service.withIntent(started).startCommand(0, 1);
        idle();
    }

    /** A GPS fix through the location manager shadow; fixes 10 s apart (the clock moves on, past the fix interval). */
    static void fix(double lat, double lng, double alt, float speedMs) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(alt);
        l.setSpeed(speedMs);
        l.setAccuracy(5);
        clock += 10_000;
        l.setTime(clock);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    static long clock = System.currentTimeMillis();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations (the rising numbers) run to their end. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view with this id in the latest shown popup that holds one. */
    static View clickInPopup(int id) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog d : shown) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) {
                v.performClick();
                idle();
                return v;
            }
        }
        fail("no popup view " + id);
        return null;
    }

    /** A toolbar menu item, as a tap on it. */
    static void menu(Activity a, int id) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static String rowText(RecyclerView rv, int row, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing exactly this text in the latest shown popup that holds one. */
    static void clickInPopup(String text) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog d : shown) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                v.performClick();
                idle();
                return;
            }
        }
        fail("no popup view with text " + text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
