/*
 * Walks the FMCG outlet tool end to end against the test backend, which is started once for the
 * class. One outlet is saved from the form and one from a search result's marker on the map. The
 * form opened at the map centre must carry the coordinates of the centre shown. Then the list
 * under Me, its detail, an edit that first fails validation, and a delete in selection mode
 * follow. Each screen is reached through tapAndOpen or open, which also store its controller in
 * last. The database is checked after the saves and the delete, so the UI and storage must agree.
 */
package com.lorberio.gpstoolkit.industry;

import static com.lorberio.gpstoolkit.industry.IndustryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgAddActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgEditActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgMapActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** FMCG outlets from the form and from a map search result, the map centre, list, detail, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class FmcgTest {

    @BeforeClass
    public static void up() throws Exception {
        // Started once for every test of the class and stopped again in down.
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void outletsFromFormAndMapAreListedEditedAndDeleted() throws Exception {
        login(true, 11, 0, null);
        MainActivity main = openMainWithFix(39.912, 116.412, 44);

        // The tile opens a popup of modes rather than a screen. Its checkBox entry leads to the
        // form, and its rememer entry leads to the map.
        tools(main).findViewById(R.id.ly_fmcg).performClick();
        FmcgAddActivity form = tapAndOpen(inPopup(R.id.checkBox), FmcgAddActivity.class);
        View f = form.getWindow().getDecorView();
        // The form's longitude comes from the position handed to openMainWithFix.
        assertEquals("116.412", text(f, R.id.et_lng));
        type(f, R.id.et_name, "王府井小卖部");
        type(f, R.id.et_addr, "北京市东城区王府井大街1号");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // from the map: search, tap the result's marker, save the prefilled outlet
        FmcgMapActivity map = openMap(main);
        type(map.getWindow().getDecorView(), R.id.et_search, "超市");
        map.findViewById(R.id.tv_search).performClick();
        MapView mapView = map.findViewById(R.id.mapView);
        // Search results arrive asynchronously, so the test waits until some graphic carries the
        // expected lnglat attribute.
        waitFor(() -> marker(mapView, "116.417999,39.910998") != null);
        Point at = (Point) marker(mapView, "116.417999,39.910998").getGeometry();
        // Converts the marker's map point to a screen pixel, so the tap lands on the marker.
        android.graphics.Point s = mapView.locationToScreen(at);
        long t = SystemClock.uptimeMillis();
        // A down and an up 40 ms apart at the same pixel make one tap on the map view.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s.x, s.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, s.x, s.y, 0));
        idle();
        // The popup opened by the marker is prefilled with the result's name, phone and latitude.
        assertEquals("东单超市", ((android.widget.TextView) inPopup(R.id.et_name)).getText().toString());
        assertEquals("010-65250000", ((android.widget.TextView) inPopup(R.id.et_phone)).getText().toString());
        assertEquals("39.910998", ((android.widget.TextView) inPopup(R.id.et_lat)).getText().toString());
        inPopup(R.id.btnSave).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Two rows: the outlet from the form and the one from the marker.
        assertEquals(2, DatabaseManager.getInstance().findAll(FmcgModel.class).size());

        // adding at the map centre prefills the coordinates of the centre shown (to the pixel)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map = openMap(main);
        map.findViewById(R.id.ly_start).performClick();
        idle();
        // The centre is projected to WGS84 so it can be compared in degrees with the prefilled
        // text; the comparisons allow 1e-5 degrees of difference.
        Point shown = (Point) GeometryEngine.project(((MapView) map.findViewById(R.id.mapView)).getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry(), SpatialReferences.getWgs84());
        assertEquals(shown.getX(), Double.parseDouble(((android.widget.TextView) inPopup(R.id.et_lng)).getText().toString()), 1e-5);
        assertEquals(shown.getY(), Double.parseDouble(((android.widget.TextView) inPopup(R.id.et_lat)).getText().toString()), 1e-5);

        FmcgListActivity list = tapAndOpen(me(main).findViewById(R.id.ly_fmcg), FmcgListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 is the outlet saved second, the map result, as the title check that follows shows.
        item(rv, 0).performClick();
        FmcgDetailActivity detail = open(FmcgDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        assertEquals("东单超市", text(d, R.id.tv_toolbar_title));
        // Longitude comes first, then latitude, joined by a full-width comma.
        assertEquals("116.417999，39.910998", text(d, R.id.tv_latlng));

        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_id_edit, 0);
        FmcgEditActivity edit = open(FmcgEditActivity.class);
        // Clearing the latitude makes the save fail with a toast. The edit screen stays filled, so
        // only the latitude needs typing back.
        type(edit.getWindow().getDecorView(), R.id.et_lat, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("纬度不能为空", ShadowToast.getTextOfLatestToast());
        type(edit.getWindow().getDecorView(), R.id.et_lat, "39.910998");
        type(edit.getWindow().getDecorView(), R.id.et_name, "东单超市东四店");
        edit.findViewById(R.id.btn_save).performClick();
        // Hands the edit screen's result to the detail screen, which started it for a result. Each
        // screen runs under its own controller, so the result must be delivered here.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("东单超市东四店", text(d, R.id.tv_toolbar_title));

        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_more).getActionView().performClick();
        // The first overflow item is chosen before a row's item_choose is tapped; the delete
        // depends on that order.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idle();
        // Row 1 is the outlet from the form, so the renamed map outlet is the one left after the
        // delete.
        item(rv, 1).findViewById(R.id.item_choose).performClick();
        list.findViewById(R.id.tvDel).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("东单超市东四店", DatabaseManager.getInstance().findAll(FmcgModel.class).get(0).getName());
    }

    /** Tools → ly_fmcg → the map mode of the mode popup. */
    private static FmcgMapActivity openMap(MainActivity main) {
        tools(main).findViewById(R.id.ly_fmcg).performClick();
        // Lets the mode popup show before its rememer entry is looked up.
        idle();
        return tapAndOpen(inPopup(R.id.rememer), FmcgMapActivity.class);
    }

    private static Graphic marker(MapView mapView, String lnglat) {
        // Searches every graphic of every overlay and returns null when none matches, which keeps
        // the waitFor condition false.
        return mapView.getGraphicsOverlays().stream().flatMap(o -> o.getGraphics().stream())
                .filter(g -> lnglat.equals(g.getAttributes().get("lnglat"))).findFirst().orElse(null);
    }
}
