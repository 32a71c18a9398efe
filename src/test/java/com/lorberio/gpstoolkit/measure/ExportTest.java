/*
 * Exports two stored line-measuring records from their history list in three ways: an Excel XML
 * sheet, one KML file per record, and a single merged KML. The sheet is also shared. Records go
 * straight into the database for uid 19, and the list is reached through the Tools tile and the
 * line screen's history menu. Export is refused to non-members, so the menu is tried once before
 * and once after vip(s). Every export lands in the same GPS folder, so the order of the steps
 * decides the file counts checked.
 */
package com.lorberio.gpstoolkit.measure;

import static com.lorberio.gpstoolkit.measure.MeasureTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.measure.ExportActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Line records exported to Excel and KML from their list, and the file shared. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void twoLineRecordsToExcelAndKmlThenShared() throws Exception {
        AppSettings s = loggedIn(19);
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // never granted from Android 13 on
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage in
        // The distances 120.5 and 333.25 reappear as number cells in the sheet, and the point
        // lists give each KML its coordinates.
        record("东线", 120.5f, "[{\"latitude\":39.5,\"longitude\":116.3},{\"latitude\":39.501,\"longitude\":116.3}]");
        record("西线", 333.25f, "[{\"latitude\":39.6,\"longitude\":116.2},{\"latitude\":39.6,\"longitude\":116.201}]");
        View tools = openTools();
        tools.findViewById(R.id.ly_linetest).performClick();
        idle();
        // Clicks the checkbox in the popup the line tile shows before the measuring screen is
        // opened from it.
        clickInPopup(R.id.checkBox);
        menu(open(LineMeasureActivity.class), R.id.action_history);
        LineMeasureListActivity list = open(LineMeasureListActivity.class);

        // 导出 is for members: the member dialog, no select mode
        exportMenu(list);
        // Without membership the edit bar stays hidden, so select mode never started.
        assertEquals(View.GONE, list.findViewById(R.id.ly_edit).getVisibility());

        vip(s);
        exportMenu(list);
        // As a member, the same menu entry enters select mode, whose top action now carries the
        // export-all text.
        assertEquals("全部导出", text(list, R.id.tv_clear));
        list.findViewById(R.id.tv_clear).performClick();
        ExportActivity<?> export = open(ExportActivity.class);
        // The export screen counts both records.
        assertEquals("2 条", text(export, R.id.tv_num));

        // Excel: one row per record with its name and distance
        export.findViewById(R.id.btn_start).performClick();
        idle();
        // Files go into the app's own external documents folder, which needs no storage
        // permission, so the denial above does not block them.
        File dir = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "GPS");
        // Fails unless exactly one .xls is present, so this step must produce a single sheet.
        File xls = only(dir, ".xls");
        String sheet = new String(Files.readAllBytes(xls.toPath()), StandardCharsets.UTF_8);
        assertTrue(sheet.contains("<Worksheet ss:Name=\"线路测量\">"));
        // Each row pairs a record's name with its distance as a Number cell, for example 120.5 for
        // the first record.
        assertTrue(sheet.contains("<Cell><Data ss:Type=\"String\">东线</Data></Cell><Cell><Data ss:Type=\"Number\">120.5</Data></Cell>"));
        assertTrue(sheet.contains("<Cell><Data ss:Type=\"String\">西线</Data></Cell><Cell><Data ss:Type=\"Number\">333.25</Data></Cell>"));
        clickInPopup("分享文件");
        // The share entry starts the system chooser, and the actual send intent travels inside it
        // as EXTRA_INTENT.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream's path ends with the sheet's file name, tying the share to the file
        // just written.
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(xls.getName()));

        // KML, one file per record
        export.findViewById(R.id.ly_kml).performClick();
        export.findViewById(R.id.ly_single).performClick();
        export.findViewById(R.id.btn_start).performClick();
        idle();
        File[] kmls = dir.listFiles((d, n) -> n.endsWith(".kml"));
        // Two KML files, one per record; the earlier .xls is left out by the extension filter.
        assertEquals(2, kmls.length);
        String east = read(Arrays.stream(kmls).filter(f -> f.getName().endsWith("_东线.kml")).findFirst().get());
        // KML puts longitude before latitude and adds a zero altitude, so the point 39.5, 116.3
        // appears as 116.3,39.5,0.0. Collapsing whitespace makes line breaks in the file
        // irrelevant.
        assertTrue(east.replaceAll("\\s+", " ").contains("<coordinates>116.3,39.5,0.0 116.3,39.501,0.0</coordinates>"));

        // KML, merged: one file, a Placemark per record with its coordinates
        export.findViewById(R.id.ly_double).performClick();
        export.findViewById(R.id.btn_start).performClick();
        idle();
        // Per-record files end in the record's name, so the merged file is the KML whose name
        // lacks that shared character.
        String merged = read(Arrays.stream(dir.listFiles((d, n) -> n.endsWith(".kml"))).filter(f -> !f.getName().contains("线")).findFirst().get());
        // Splitting on the tag leaves one more piece than there are Placemarks, so a result of 2
        // means exactly two.
        assertEquals(2, merged.split("<Placemark>").length - 1);
        assertTrue(merged.contains("_东线</name>") && merged.contains("116.3,39.5,0.0"));
        // The second record's last point, 39.6, 116.201, appears as 116.201,39.6,0.0.
        assertTrue(merged.contains("_西线</name>") && merged.contains("116.201,39.6,0.0"));
    }

    /**
     * Inserts a finished line record for uid 19, the uid loggedIn sets. The name doubles as uuid,
     * so the two records stay distinct.
     */
    static void record(String name, float distance, String points) {
        LineTestModel m = new LineTestModel();
        m.setUid("19");
        m.setUuid(name);
        m.setName(name);
        m.setDistance(distance);
        m.setPoints(points);
        m.setIsUpload("0");
        m.setStartTime(new Date());
        m.setEndTime(new Date());
        m.setCreateTime(new Date());
        DatabaseManager.getInstance().insert(m);
    }

    /**
     * Opens the toolbar edit action's popup and picks its second entry, the export item, then
     * idles so the resulting dialog or select mode appears.
     */
    static void exportMenu(LineMeasureListActivity list) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.edit).getActionView().performClick();
        shadowOf(app()).getLatestListPopupWindow().performItemClick(1);
        idle();
    }

    /**
     * Returns the single file with this extension. It fails if the folder is missing, since
     * listFiles then gives null, or if it holds zero or several such files.
     */
    static File only(File dir, String ext) {
        File[] files = dir.listFiles((d, n) -> n.endsWith(ext));
        assertNotNull(files);
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Reads a whole file as UTF-8, which the Chinese record names in the sheet and KML need.
     */
    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
