/*
 * Checks the update prompt shown at start. A local backend runs on temp copies of the stub data
 * and on a store holding a small APK file, and each step rewrites the version record it serves. A
 * newer versionCode shows the dialog, and its download writes the file under the app's external
 * files directory and starts a view intent. A row cached today is offered again without a new
 * request; with that row deleted, an equal version shows nothing. ShadowDialog.reset between
 * starts lets shownWith see only the dialogs from the latest start.
 */
package com.lorberio.gpstoolkit.home;

import static com.lorberio.gpstoolkit.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.VersionModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** Told about a newer version at start (MainActivity.checkVersion), the download through the AppUpdate stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    /**
     * The data directory is a copy, so serve can overwrite version.json without touching the stub
     * files.
     */
    static File data, store;

    @BeforeClass
    public static void up() throws Exception {
        data = Files.createTempDirectory("version-data").toFile();
        for (File f : new File("stubs/backend/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        store = Files.createTempDirectory("version-store").toFile();
        new File(store, "images").mkdirs();
        // The URL serve builds for name "2.0" ends in gps-2.0.apk, the file written here, and its
        // text is what the download check reads back.
        Files.write(new File(store, "images/gps-2.0.apk").toPath(), "APK 2.0".getBytes(StandardCharsets.UTF_8));
        startBackend(new BackendServer(data, store));
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** The version the backend answers (the installed one is versionCode 1). */
    private static void serve(int code, String name) throws Exception {
        // Writes the whole version record each time; forceUpdate "N" keeps the update optional.
        Files.write(new File(data, "version.json").toPath(), ("{\"versionCode\": " + code + ", \"versionName\": \"" + name + "\", \"versionUrl\": \""
                + server.getImageBaseUrl() + "gps-" + name + ".apk\", \"versionDesc\": \"修复已知问题\", \"versionSize\": \"12.5MB\", \"forceUpdate\": \"N\"}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void newerVersionShowsDialogAndDownloadsEqualShowsNothingTodaysRowIsReused() throws Exception {
        state(false, 0, 0, null);
        serve(2, "2.0");
        MainActivity main = main();
        // The version check runs asynchronously after start, so the test waits for the dialog.
        waitFor(() -> shownWith(R.id.tvVersion) != null);
        Dialog update = shownWith(R.id.tvVersion);
        assertEquals("2.0", text(update.getWindow().getDecorView(), R.id.tvVersion));
        assertEquals("12.5MB", text(update.getWindow().getDecorView(), R.id.tvFileSize));
        assertEquals("修复已知问题", text(update.getWindow().getDecorView(), R.id.tvContent));
        update.findViewById(R.id.btnUpdateNow).performClick();
        File apk = new File(main.getExternalFilesDir(null) + "/version/apk", "gps-2.0.apk");
        waitFor(() -> !update.isShowing());
        assertEquals("APK 2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // After the download finishes, the app starts a view intent for the file.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());

        // today's cached row is used without asking: the backend now answers 1.0, the dialog still offers 2.0
        serve(1, "1.0");
        ShadowDialog.reset();
        main();
        // No wait is needed: the cached row gives the answer at once, so the dialog still offers
        // 2.0 although the backend now serves 1.0.
        assertEquals("2.0", text(shownWith(R.id.tvVersion).getWindow().getDecorView(), R.id.tvVersion));

        // no cached row: the backend's 1.0 equals the installed version, nothing shows
        DatabaseManager.getInstance().deleteAll(VersionModel.class);
        ShadowDialog.reset();
        main();
        // Waiting for the new row proves the check has finished, so the null below means no dialog
        // and not a dialog still to come.
        waitFor(() -> DatabaseManager.getInstance().findAll(VersionModel.class).size() == 1);
        assertNull(shownWith(R.id.tvVersion));
    }
}
