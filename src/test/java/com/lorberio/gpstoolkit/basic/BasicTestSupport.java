package com.lorberio.gpstoolkit.basic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.tools.ToolsFragment;
import com.lorberio.gpstoolkit.util.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the basic-tool tests: backend, login state, the Tools tab, GPS fixes, waiting, popups. */
class BasicTestSupport {
    static BackendServer server;

    static void startBackend() throws Exception {
        server = new BackendServer().start(0);
        AppConstants.apiBaseUrl = server.getBaseUrl();
        AppConstants.imageBaseUrl = server.getImageBaseUrl();
    }

    /** Behind the login gate: a fresh settings file with a logged-in uid; location granted. */
    static AppSettings loggedIn(int uid) {
        AppSettings.instance = null;
        AppSettings s = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        s.setIsLogin(true);
        s.setUid(uid);
        s.setVipEndTime("20240101000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return s;
    }

    /** A membership that runs until 2099, set the way the app stores it. */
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

    /** Taps a tile of the Tools tab and opens the screen it starts. */
    static <T extends Activity> T tile(int tileId, Class<T> expected) {
        // TEMP while MainActivity/ToolsFragment wait to compile: the intent the tile sends without a fix
        if (Boolean.getBoolean("basic.direct")) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), expected).putExtra("status", 0);
            return Robolectric.buildActivity(expected, i).setup().get();
        }
        return tapAndOpen(openTools().findViewById(tileId), expected);
    }

    /** Taps a view and starts the activity it asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tapAndOpen(View view, Class<T> expected) {
        view.performClick();
        idle();
        return open(expected);
    }

    /** Starts the activity last asked for, which must be of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps a toolbar menu item the way the toolbar hands it on. */
    static void menu(Activity a, int itemId) {
        ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Taps the toolbar's back arrow. */
    static void back(Activity a) {
        ((View) ReflectionHelpers.getField(a.findViewById(R.id.toolbar), "mNavButtonView")).performClick();
        idle();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        if (!finished.isFinishing()) fail(finished.getClass().getSimpleName() + " did not finish");
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** A GPS fix through the location manager shadow. */
    static void fix(double lat, double lng, double alt, float speedMs, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(alt);
        l.setSpeed(speedMs);
        l.setTime(time);
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and delayed steps run on the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view with this id in the popups shown (an XPopup shows as a dialog), latest first. */
    static View inPopup(int id) {
        for (Dialog d : popups()) {
            View v = d.findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no popup view with id " + id);
    }

    /** Types into a popup's text field. */
    static void typeInPopup(int id, String text) {
        ((TextView) inPopup(id)).setText(text);
    }

    /** Clicks the view showing exactly this text in the popups shown, latest first. */
    static void clickInPopup(String text) {
        for (Dialog d : popups()) {
            View v = find(d.getWindow().getDecorView(), text);
            if (v != null) {
                v.performClick();
                idle();
                return;
            }
        }
        fail("no popup view with text " + text);
    }

    private static List<Dialog> popups() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        shown.removeIf(d -> !d.isShowing());
        return shown;
    }

    /** Clicks the entry with this text in the drop-down menu shown last (a ListPopupWindow). */
    static void clickInList(String text) {
        android.widget.ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        android.widget.ListAdapter entries = menu.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (text.equals(entries.getItem(i))) {
                menu.performItemClick(i);
                idle();
                return;
            }
        }
        fail("no list entry " + text);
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
