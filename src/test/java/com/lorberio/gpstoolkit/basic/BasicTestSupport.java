package com.lorberio.gpstoolkit.basic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.TestSupport;
import com.lorberio.gpstoolkit.data.AppSettings;

import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

/** The basic-tool tests' steps beyond the shared ones: a logged-in user, screens started for a result, menus. */
class BasicTestSupport extends TestSupport {
    /** Behind the login gate, no membership; location, camera and storage granted. */
    static AppSettings loggedIn(int uid) throws Exception {
        // Membership type 0, so state() leaves the backend unmarked.
        AppSettings s = state(true, uid, 0, "20240101000000");
        // Added to the location permissions state() grants.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return s;
    }

    /** Home's fix, which it hands to the Tools tab once satellites are in view. */
    static void homeFix(double lat, double lng, double alt) {
        // The status comes before the fix, so Home has satellites in view when the fix arrives. No
        // repeats.
        sky(false);
        fix(lat, lng, alt, 0);
    }

    /** Taps the toolbar's back arrow. */
    static void back(Activity a) {
        ((View) ReflectionHelpers.getField(a.findViewById(R.id.toolbar), "mNavButtonView")).performClick();
        idle();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        // A screen that has not called finish fails here, with its name.
        if (!finished.isFinishing()) fail(finished.getClass().getSimpleName() + " did not finish");
        // The finished screen's own intent is the request, so the caller matches it to the request
        // code it started with. tapAndStart builds screens with that intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Types into a popup's text field. */
    static void typeInPopup(int id, String text) {
        ((TextView) inPopup(id)).setText(text);
    }

    /** Clicks the entry with this text in the drop-down menu shown last (a ListPopupWindow). */
    static void clickInList(String text) {
        // Only the latest drop-down is searched.
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter entries = menu.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Entries must equal this string; entries of other types never match.
            if (text.equals(entries.getItem(i))) {
                menu.performItemClick(i);
                idle();
                return;
            }
        }
        fail("no list entry " + text);
    }
}
