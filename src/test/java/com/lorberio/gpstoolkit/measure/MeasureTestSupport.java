package com.lorberio.gpstoolkit.measure;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.TestSupport;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.tools.ToolsFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Shared steps of the measure tests: backend, stored login/VIP, the Tools tab, the measuring service, GPS fixes, popups. */
class MeasureTestSupport extends TestSupport {
    /** Behind the login gate: fresh settings and database (singletons outlive Robolectric's application), a logged-in uid. */
    static AppSettings loggedIn(int uid) throws Exception {
        AppSettings s = freshSettings();
        s.setIsLogin(true);
        s.setUid(uid);
        s.setVipEndTime("20200101000000"); // no membership: an end time long past, as stored after sign-in
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return s;
    }

    /** Opens the main screen and taps the Tools tab; answers the Tools fragment's view. */
    static View openTools() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_tools).performClick();
        idle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsFragment).findFirst().get().getView();
    }

    public static <T extends Activity> T tapAndOpen(View view, Class<T> expected) {
        view.performClick();
        idle();
        return open(expected);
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

    /** On a measuring screen: taps its start, confirms the popup and delivers the service start the screen asked for. */
    static ServiceController<LocationService> startMeasuring(Activity screen, int startId) {
        ServiceController<LocationService> service = measuringService();
        screen.findViewById(startId).performClick();
        idle();
        clickInPopup(R.id.btn_confirm);
        startRequested(service);
        return service;
    }

    /** Lets animations (the rising numbers) run to their end. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A member's only record: uploaded from the list's menu, then pulled back onto an empty phone by a new list. */
    static <T> T uploadAndPullBack(Activity list, int uploadItem, Class<T> model, Function<T, String> isUpload) throws InterruptedException {
        menu(list, uploadItem);
        waitFor(() -> "1".equals(isUpload.apply(DatabaseManager.getInstance().findAll(model).get(0))));
        DatabaseManager.getInstance().deleteAll(model);
        Robolectric.buildActivity(list.getClass()).setup();
        waitFor(() -> DatabaseManager.getInstance().findAll(model).size() == 1);
        return DatabaseManager.getInstance().findAll(model).get(0);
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

    static String rowText(RecyclerView rv, int row, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
