package com.lorberio.gpstoolkit.basic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.TestSupport;
import com.lorberio.gpstoolkit.data.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

/** The basic-tool tests' steps beyond the shared ones: a logged-in user, screens started for a result, menus. */
class BasicTestSupport extends TestSupport {
    /** Behind the login gate, no membership; location, camera and storage granted. */
    static AppSettings loggedIn(int uid) throws Exception {
        AppSettings s = state(true, uid, 0, "20240101000000");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return s;
    }

    /** A membership that runs until 2099, stored and marked paid on the backend. */
    static void vip(AppSettings s) throws Exception {
        s.setVipType(2);
        s.setVipEndTime(FUTURE);
        server.markPaid(s.getUid(), 2, FUTURE);
    }

    /** Home's fix, which it hands to the Tools tab once satellites are in view. */
    static void homeFix(double lat, double lng, double alt) {
        sky(false);
        fix(lat, lng, alt, 0);
    }

    /** Starts the screen last asked for, which must be of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> expected) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) fail("did not open " + expected.getSimpleName() + ": " + next);
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps a toolbar menu item the way the toolbar hands it on. */
    static void menu(Activity a, int itemId) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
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

    /** Types into a popup's text field. */
    static void typeInPopup(int id, String text) {
        ((TextView) inPopup(id)).setText(text);
    }

    /** Clicks the entry with this text in the drop-down menu shown last (a ListPopupWindow). */
    static void clickInList(String text) {
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter entries = menu.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (text.equals(entries.getItem(i))) {
                menu.performItemClick(i);
                idle();
                return;
            }
        }
        fail("no list entry " + text);
    }
}
