/*
 * Drives the Me tab end to end under Robolectric against a local backend that writes into a
 * temporary store directory. One test uses a single Me view to walk through FAQ, feedback, about,
 * share and settings in turn. Along the way it reads back the feedback row the backend wrote to
 * its JSON file, and checks that a newly started home screen uses the stored GPS interval and
 * coordinate format. A second test checks that a stored line-measuring map mode shows checked in
 * settings and can be switched back, so that the Tools tile opens the plain line screen.
 */
package com.lorberio.gpstoolkit.me;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.me.AboutActivity;
import com.lorberio.gpstoolkit.ui.me.AboutAgreeActivity;
import com.lorberio.gpstoolkit.ui.me.AboutPrivacyWebViewActivity;
import com.lorberio.gpstoolkit.ui.me.FaqActivity;
import com.lorberio.gpstoolkit.ui.me.FeedbackActivity;
import com.lorberio.gpstoolkit.ui.me.SettingsActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Help, feedback, about and privacy pages, sharing, and the settings the other screens read. */
@RunWith(RobolectricTestRunner.class)
public class HelpSettingsTest {
    /**
     * Directory handed to the backend as its store. The feedback check reads backend.json from it,
     * so it must exist before the backend starts, which the assignment inside the constructor call
     * guarantees.
     */
    static File store;

    @BeforeClass
    public static void up() throws Exception {
        // The first directory holds the backend's stub data. The second is created fresh on each
        // run and receives what the backend writes, so the first feedback entry read later is the
        // one this run submitted.
        startBackend(new BackendServer(new File("stubs/backend/data"), store = Files.createTempDirectory("help-store").toFile()));
    }

    @AfterClass
    public static void down() {
        // Stops the backend that startBackend started, reached through the statically imported
        // server field.
        server.stop();
    }

    @Test
    public void pagesOpenFromMeAndSettingsAreStoredAndRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before any screen opens, because the home screen started
        // near the end registers the GPS requests the test inspects.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppSettings settings = freshSettings();
        settings.setIsLogin(true);
        // The uid 9 set here is what the backend must store with the feedback, checked as the
        // string "9" below.
        settings.setUid(9);
        settings.setUserName("walker");
        settings.setVipType(0);
        settings.setVipEndTime("20240101000000");
        // One Me view is reused for every tile below, so each page is opened from the same tab.
        View me = me();

        FaqActivity faq = tapAndOpen(me.findViewById(R.id.ly_help), FaqActivity.class);
        // Comparing visibility before and after tapping the first row proves the answer toggles,
        // whether it starts shown or hidden.
        int shown = faq.findViewById(R.id.tv1).getVisibility();
        faq.findViewById(R.id.ly1).performClick();
        assertNotEquals(shown, faq.findViewById(R.id.tv1).getVisibility());

        FeedbackActivity feedback = tapAndOpen(me.findViewById(R.id.ly_suggest), FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("很好用");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800001111");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Submission goes over the network, so the test polls until the success toast appears
        // rather than asserting right after the click.
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first entry of the feedback array straight from the backend's store file,
        // proving the request reached the server with the form's fields.
        JSONObject kept = JSON.parseObject(new String(Files.readAllBytes(new File(store, "backend.json").toPath()), StandardCharsets.UTF_8)).getJSONArray("feedback").getJSONObject(0);
        assertEquals(Arrays.asList("9", "很好用", "13800001111"), Arrays.asList(kept.getString("uid"), kept.getString("content"), kept.getString("contact")));

        AboutActivity about = tapAndOpen(me.findViewById(R.id.ly_about), AboutActivity.class);
        tapAndOpen(about.findViewById(R.id.ly_agree), AboutAgreeActivity.class);
        tapAndOpen(about.findViewById(R.id.ly_hide), AboutPrivacyWebViewActivity.class);

        me.findViewById(R.id.ly_share).performClick();
        // Share starts the system chooser; only the started intent's action is checked, not its
        // target.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        SettingsActivity set = tapAndOpen(me.findViewById(R.id.ly_settings), SettingsActivity.class);
        enter(set, R.id.ly_gps_rate, "2");
        enter(set, R.id.ly_speed_warn, "100");
        enter(set, R.id.ly_step_day, "8000");
        // The coordinate format is picked from a popup list rather than typed, so it does not go
        // through enter.
        set.findViewById(R.id.ly_lnglat_format).performClick();
        clickInPopup("十进制度");
        // The typed values are already in the shared settings object after each confirm, with no
        // restart.
        assertEquals(2, settings.getGpsLocTimeRate());
        assertEquals(100, settings.getSpeedWarnValue());
        assertEquals(8000, settings.getStepDayStepValue());
        assertEquals("十进制度", ((TextView) set.findViewById(R.id.tv_lnglat_format)).getText().toString());

        // Home, started again, asks GPS every 2 s and shows the coordinates as decimal degrees
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last request registered for the GPS provider is the one the new home screen made;
        // the 2 seconds from settings becomes 2000 ms.
        List<android.location.LocationRequest> requests = shadowOf(lm()).getLocationRequests(LocationManager.GPS_PROVIDER);
        assertEquals(2000, requests.get(requests.size() - 1).getIntervalMillis());
        // A location at latitude 39.5 must show as plain 39.5, the decimal-degrees form chosen
        // above.
        fix(39.5, 116.25, 0, 0);
        assertEquals("39.5", ((TextView) home.findViewById(R.id.tvLat)).getText().toString());

        set.findViewById(R.id.tv_logout).performClick();
        // Logout asks for confirmation; the stored login flag clears only after the popup's
        // confirm entry is clicked.
        clickInPopup("退出");
        assertFalse(settings.getIsLogin());
    }

    @Test
    public void rememberedMapModeIsChangedBackToNormalInSettings() throws Exception {
        AppSettings settings = state(true, 32, 2, FUTURE);
        // Stores mode 1 for line measuring, which the settings popup must show as the map option
        // checked.
        settings.setFuncModelLineTest(1);
        SettingsActivity set = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        set.findViewById(R.id.ly_func_model).performClick();
        // Runs the posted work so the popup exists before it is searched.
        idle();
        assertTrue(((CheckBox) inPopup(R.id.cb_line_test_map)).isChecked());
        inPopup(R.id.cb_line_test_normal).performClick();
        // After normal is picked, the name that tap returns for the line tile must be
        // LineMeasureActivity's, so the stored mode changed.
        assertEquals(LineMeasureActivity.class.getName(), tap(tools(), R.id.ly_linetest));
    }

    /**
     * Opens a settings row's input popup, sets the text and confirms, then idles so the work
     * posted by the confirm runs before the caller asserts or opens the next row.
     */
    private static void enter(SettingsActivity set, int row, String value) {
        set.findViewById(row).performClick();
        ((EditText) inPopup(R.id.ed_input)).setText(value);
        inPopup(R.id.base_center_popup_tv_confirm).performClick();
        idle();
    }
}
