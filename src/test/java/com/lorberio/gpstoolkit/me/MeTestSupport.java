package com.lorberio.gpstoolkit.me;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.MeFragment;
import com.lorberio.gpstoolkit.util.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;

/** Shared steps of the Me tests: the backend replacement, the Me tab, waiting for answers, clicking by text. */
class MeTestSupport {
    static BackendServer server;

    static void startBackend() throws Exception {
        server = new BackendServer().start(0);
        AppConstants.apiBaseUrl = server.getBaseUrl();
        AppConstants.imageBaseUrl = server.getImageBaseUrl();
    }

    /** A fresh settings file for each test (the singleton outlives Robolectric's application). */
    static AppSettings freshSettings() {
        AppSettings.instance = null;
        return AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Opens the app's main screen and taps the Me tab; answers the Me fragment's view. */
    static View openMeTab() {
        return meTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    static View meTab(ActivityController<MainActivity> app) {
        MainActivity main = app.get();
        main.findViewById(R.id.navigation_me).performClick();
        idle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().getView();
    }

    /** Taps a view and starts the activity it asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tapAndOpen(View view, Class<T> expected) {
        view.performClick();
        idle();
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background HTTP calls answer on the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The view with this id in the popups shown (an XPopup shows as a dialog), latest first; null if none. */
    static View inPopup(int id) {
        return popups().map(d -> (View) d.findViewById(id)).filter(v -> v != null).findFirst().orElse(null);
    }

    /** Clicks the view showing exactly this text in the popups shown, latest first. */
    static void clickInPopup(String text) {
        View v = popups().map(d -> find(d, text)).filter(f -> f != null).findFirst().orElse(null);
        if (v == null) fail("no popup view with text " + text);
        v.performClick();
        idle();
    }

    private static Stream<View> popups() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        return shown.stream().filter(Dialog::isShowing).map(d -> d.getWindow().getDecorView());
    }

    private static View find(View v, String text) {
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
