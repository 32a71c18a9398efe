/*
 * Exercises the area, line and route tools from the Tools tiles under Robolectric by feeding GPS
 * fixes at the corners of a small square near 39.5N, 116.3E, whose side and area are computed from
 * the Earth's mean radius. Each measurement is started by tapping the screen's start control,
 * confirming the popup and delivering the service start by hand. It is then stopped and checked
 * against the stored model. Further tests cover the map screens, the record list with upload,
 * re-import and delete against the local backend, the members-only remembered screen choice, and a
 * field of about eleven square kilometres. The backend runs once for the class, and each test logs
 * in with a uid different from the others.
 */
package com.lorberio.gpstoolkit.measure;

import static com.lorberio.gpstoolkit.measure.MeasureTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowMapActivity;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureEditActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureMapDetailActivity;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureMapActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureMapActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** Line, area and route measurement from the Tools tiles, and their records. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    // a square of 0.0008° latitude by the same length east-west, near 39.5N
    static final double LAT = 39.5, LNG = 116.3, D_LAT = 0.0008, D_LNG = D_LAT / Math.cos(Math.toRadians(LAT + D_LAT / 2));
    /**
     * SIDE is the arc length of 0.0008° on a sphere of mean radius 6371008.8 m, about 88.96 m.
     * D_LNG divides the same angle by the cosine of the mid-latitude, giving about 0.0010368°, so
     * the east-west side has the same length.
     */
    static final double SIDE = 6371008.8 * Math.toRadians(D_LAT); // metres

    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /**
     * The same walk feeds three tools in turn, each with its own service that is destroyed after
     * its stop.
     */
    @Test
    public void areaAndLineOfAWalkRoundASquare() throws Exception {
        loggedIn(17);
        View tools = openTools();

        // area, plain screen
        tools.findViewById(R.id.ly_areatest).performClick();
        idle();
        // In the tile's popup, checkBox leads to the plain screen and rememer to the map screen,
        // as the screens opened next show.
        clickInPopup(R.id.checkBox);
        AreaMeasureActivity area = open(AreaMeasureActivity.class);
        ServiceController<LocationService> service = startMeasuring(area, R.id.btnStart);
        // Four corners at 50, 60, 70 and 80 m; the path is not closed back to the start.
        walkSquare(4);
        settle();
        // About 88.96² ≈ 7913 m², checked within 0.5%.
        double m2 = SIDE * SIDE;
        assertEquals(m2, Double.parseDouble(text(area, R.id.tvArea)), m2 * 0.005);
        assertEquals("㎡", text(area, R.id.tvAreaUnit));
        // At 666.6667 m² per mu, 7913 m² is about 11.87 mu.
        assertEquals(m2 / 666.6667, Double.parseDouble(text(area, R.id.tvRiseNum)), 0.1);
        assertEquals("亩", text(area, R.id.tvUnit));
        assertEquals("4", text(area, R.id.tvPoint));
        // The length is the open path SW→NW→NE→SE, three sides or about 266.9 m, not the
        // perimeter.
        assertEquals(3 * SIDE, Double.parseDouble(text(area, R.id.tvLength).replace("m", "")), 0.5);
        // The service's notification repeats the area with the same digits as the screen.
        assertEquals("面积：" + text(area, R.id.tvArea) + "㎡", shadowOf(app().getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A second tap stops the measuring; the stored area must match the square within the same
        // 0.5%.
        area.findViewById(R.id.btnStart).performClick();
        service.destroy();
        List<AreaTestModel> areas = DatabaseManager.getInstance().findAll(AreaTestModel.class);
        assertEquals(1, areas.size());
        assertEquals(m2, areas.get(0).getArea(), m2 * 0.005);

        // line, map screen: three sides of the square
        tools.findViewById(R.id.ly_linetest).performClick();
        idle();
        clickInPopup(R.id.rememer);
        LineMeasureMapActivity line = open(LineMeasureMapActivity.class);
        service = startMeasuring(line, R.id.lyStart);
        walkSquare(4);
        // The map screen is read without a settle(), and its newest graphics overlay starts with
        // the walked polyline.
        assertEquals(3 * SIDE, Double.parseDouble(text(line, R.id.tvDistance).replace("m", "")), 0.5);
        MapView map = line.findViewById(R.id.mMapView);
        assertTrue(map.getGraphicsOverlays().get(map.getGraphicsOverlays().size() - 1).getGraphics().get(0).getGeometry() instanceof Polyline);
        line.findViewById(R.id.lyStop).performClick();
        service.destroy();
        List<LineTestModel> lines = DatabaseManager.getInstance().findAll(LineTestModel.class);
        assertEquals(1, lines.size());
        assertEquals(3 * SIDE, lines.get(0).getDistance(), 0.5);

        // route, plain screen: distance and the heights along it
        tools.findViewById(R.id.ly_linefollow).performClick();
        idle();
        clickInPopup(R.id.checkBox);
        LineFollowActivity follow = open(LineFollowActivity.class);
        service = startMeasuring(follow, R.id.btn_start);
        // Three corners make two sides, about 177.9 m, at altitudes 50, 60 and 70 m, which become
        // the stored maximum and minimum.
        walkSquare(3);
        settle();
        // The plain route screen's figure parses as metres with no unit and is checked to within 1
        // cm.
        assertEquals(2 * SIDE, Double.parseDouble(text(follow, R.id.tv_riseNum)), 0.01);
        assertEquals("3", text(follow, R.id.tv_point));
        follow.findViewById(R.id.btn_start).performClick();
        service.destroy();
        LineFollowModel route = DatabaseManager.getInstance().findAll(LineFollowModel.class).get(0);
        assertEquals(2 * SIDE, route.getDistance(), 0.01);
        assertEquals(70, route.getHeightMax(), 0.01);
        assertEquals(50, route.getHeightMin(), 0.01);
    }

    @Test
    public void areaAndRouteOnTheMapScreens() throws Exception {
        AppSettings s = loggedIn(1703);
        View tools = openTools();
        tools.findViewById(R.id.ly_areatest).performClick();
        idle();
        clickInPopup(R.id.rememer);
        AreaMeasureMapActivity area = open(AreaMeasureMapActivity.class);
        ServiceController<LocationService> service = startMeasuring(area, R.id.ly_start);
        walkSquare(4);
        assertEquals(3 * SIDE, Double.parseDouble(text(area, R.id.tv_distance).replace("m", "")), 0.5);
        // Strips everything through the last " , " and the mu sign, so a text ending " , 11.87"
        // plus the sign leaves 11.87, which must carry one or two decimals.
        String mu = text(area, R.id.tv_area).replaceAll(".* , |亩", "");
        assertEquals(SIDE * SIDE / 666.6667, Double.parseDouble(mu), 0.01);
        assertTrue(mu, mu.matches("\\d+\\.\\d{1,2}"));
        area.findViewById(R.id.ly_stop).performClick();
        service.destroy();

        // route on the map: the point count and the altitudes it stores and lists
        tools.findViewById(R.id.ly_linefollow).performClick();
        idle();
        clickInPopup(R.id.rememer);
        LineFollowMapActivity follow = open(LineFollowMapActivity.class);
        service = startMeasuring(follow, R.id.lyStart);
        walkSquare(3);
        assertEquals("3", text(follow, R.id.tvPoint));
        follow.findViewById(R.id.lyStop).performClick();
        service.destroy();
        LineFollowModel route = DatabaseManager.getInstance().findAll(LineFollowModel.class).get(0);
        assertEquals(70, route.getHeightMax(), 0.01);
        assertEquals(50, route.getHeightMin(), 0.01);
        menu(follow, R.id.menu_list);
        LineFollowListActivity routes = open(LineFollowListActivity.class);
        // The list row prints the altitude range with one decimal each.
        assertEquals("海拔:50.0-70.0m", rowText(routes.findViewById(R.id.rv), 0, R.id.height_text));

        // a member's route, uploaded and pulled back onto an empty phone, keeps its altitudes
        vip(s);
        // The route list uploads through its menu_export item.
        assertEquals(70, uploadAndPullBack(routes, R.id.menu_export, LineFollowModel.class, LineFollowModel::getIsUpload).getHeightMax(), 0.01);
    }

    @Test
    public void lineRecordsListDetailEditUploadReimportDelete() throws Exception {
        // Made a member first; the upload and the pull-back below are run as a member.
        AppSettings s = loggedIn(1701);
        vip(s);
        View tools = openTools();
        tools.findViewById(R.id.ly_linetest).performClick();
        idle();
        clickInPopup(R.id.checkBox);
        LineMeasureActivity line = open(LineMeasureActivity.class);
        // Built by hand here rather than by startMeasuring, so that the popup's name field can be
        // filled before confirming.
        ServiceController<LocationService> service = measuringService();
        line.findViewById(R.id.btnStart).performClick();
        idle();
        ((EditText) clickInPopup(R.id.et_name)).setText("河堤");
        clickInPopup(R.id.btn_confirm);
        startRequested(service);
        walkSquare(3);
        settle();
        assertEquals(2 * SIDE, Double.parseDouble(text(line, R.id.tv_riseNum)), 0.01);
        assertEquals("3", text(line, R.id.tv_point));
        line.findViewById(R.id.btnStart).performClick();
        service.destroy();

        // history from the toolbar: the list shows the record
        menu(line, R.id.action_history);
        LineMeasureListActivity list = open(LineMeasureListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals("河堤", rowText(rv, 0, R.id.name_text));
        // Before the upload, the row shows the not-synced status.
        assertEquals("未同步", rowText(rv, 0, R.id.upload_status_text));

        // upload (VIP): the backend holds it, the row is marked synced
        menu(list, R.id.upload_unsynced_data);
        // The upload counts as done once the local row's isUpload reads "1"; waitFor polls 500
        // times with 20 ms sleeps, about ten seconds.
        waitFor(() -> "1".equals(DatabaseManager.getInstance().findAll(LineTestModel.class).get(0).getIsUpload()));

        // detail, map detail and edit of the uploaded record (updateByUuid)
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        LineMeasureDetailActivity detail = open(LineMeasureDetailActivity.class);
        // The detail shows the distance rounded to two places, about 177.91, written by string
        // concatenation.
        assertEquals(MathUtils.roundTo(2 * SIDE, 2) + "", text(detail, R.id.tv_distance));
        detail.findViewById(R.id.btn_map).performClick();
        MapView map = open(LineMeasureMapDetailActivity.class).findViewById(R.id.mapView);
        assertTrue(map.getGraphicsOverlays().stream().anyMatch(o -> o.getGraphics().stream().anyMatch(g -> g.getGeometry() instanceof Polyline)));
        menu(detail, R.id.edit);
        LineMeasureEditActivity edit = open(LineMeasureEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("新河堤");
        edit.findViewById(R.id.btn_save).performClick();
        // Waits for the edit screen to finish before reading the stored name.
        waitFor(edit::isFinishing);
        assertEquals("新河堤", DatabaseManager.getInstance().findAll(LineTestModel.class).get(0).getName());

        // a new phone: the empty list of a member pulls the records back
        DatabaseManager.getInstance().deleteAll(LineTestModel.class);
        // After the table is wiped, a fresh list screen for this member refills it from the
        // backend with the edited name and distance.
        list = Robolectric.buildActivity(LineMeasureListActivity.class).setup().get();
        waitFor(() -> DatabaseManager.getInstance().findAll(LineTestModel.class).size() == 1);
        LineTestModel back = DatabaseManager.getInstance().findAll(LineTestModel.class).get(0);
        assertEquals("新河堤", back.getName());
        assertEquals(2 * SIDE, back.getDistance(), 0.01);

        // select and delete: gone here and on the backend
        settle();
        rv = list.findViewById(R.id.rv);
        assertEquals("新河堤", rowText(rv, 0, R.id.name_text));
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.edit).getActionView().performClick();
        // Picks the first entry of the edit popup, after which the rows carry check boxes.
        shadowOf(app()).getLatestListPopupWindow().performItemClick(0);
        idle();
        // Called only for its side effect: rowText measures and lays out the list so the row's
        // view holder exists for the next line.
        rowText(rv, 0, R.id.name_text);
        ((CheckBox) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box)).setChecked(true);
        list.findViewById(R.id.tv_del).performClick();
        waitFor(() -> DatabaseManager.getInstance().findAll(LineTestModel.class).isEmpty());
        list.finish();
        // A new list screen built after the delete pulls nothing back, so the record is gone from
        // the backend too.
        Robolectric.buildActivity(LineMeasureListActivity.class).setup();
        settle();
        assertTrue(DatabaseManager.getInstance().findAll(LineTestModel.class).isEmpty());
    }

    @Test
    public void rememberedModeOnlyForMembersAndAStopWithoutFixesSavesNothing() throws Exception {
        AppSettings s = loggedIn(1702);
        View tools = openTools();
        tools.findViewById(R.id.ly_areatest).performClick();
        idle();
        // Clicking the remember box as a non-member leaves it unchecked.
        CheckBox remember = (CheckBox) clickInPopup(R.id.cb_rember);
        assertFalse(remember.isChecked()); // not a member: the box springs back
        clickInPopup(R.id.checkBox);
        AreaMeasureActivity area = open(AreaMeasureActivity.class);
        ServiceController<LocationService> service = startMeasuring(area, R.id.btnStart);
        // Stopping straight after the start, with no fix delivered, stores no area record.
        area.findViewById(R.id.btnStart).performClick();
        service.destroy();
        assertTrue(DatabaseManager.getInstance().findAll(AreaTestModel.class).isEmpty());

        // a member's remembered choice opens the map screen straight from the tile
        vip(s);
        tools.findViewById(R.id.ly_areatest).performClick();
        idle();
        // For a member the same click leaves the box checked, and the choice is then kept.
        assertTrue(((CheckBox) clickInPopup(R.id.cb_rember)).isChecked());
        clickInPopup(R.id.rememer);
        open(AreaMeasureMapActivity.class);
        // The next tap on the tile opens the map screen with no popup clicked in between.
        tools.findViewById(R.id.ly_areatest).performClick();
        idle();
        open(AreaMeasureMapActivity.class);
    }

    @Test
    public void aFieldOfTenSquareKilometresKeepsItsArea() throws Exception {
        vip(loggedIn(1704));
        View tools = openTools();
        tools.findViewById(R.id.ly_areatest).performClick();
        idle();
        clickInPopup(R.id.checkBox);
        AreaMeasureActivity area = open(AreaMeasureActivity.class);
        ServiceController<LocationService> service = startMeasuring(area, R.id.btnStart);
        // side is the arc of 0.03°, about 3335.9 m, so three sides come to about 10.01 km and the
        // square to about 11.13 km².
        double dLat = 0.03, dLng = dLat / Math.cos(Math.toRadians(LAT + dLat / 2)), side = 6371008.8 * Math.toRadians(dLat); // 3.3 km
        fix(LAT, LNG, 50, 1.2f);
        fix(LAT + dLat, LNG, 50, 1.2f);
        fix(LAT + dLat, LNG + dLng, 50, 1.2f);
        fix(LAT, LNG + dLng, 50, 1.2f);
        settle();
        String length = text(area, R.id.tvLength);
        // At this size the length carries Km, where the small square's length carried m.
        assertTrue(length, length.endsWith("Km"));
        assertEquals(3 * side / 1000, Double.parseDouble(length.replace("Km", "")), 0.05);
        area.findViewById(R.id.btnStart).performClick();
        service.destroy();
        // The stored area of about 11.13 km² must match within 1%.
        assertEquals(side * side, DatabaseManager.getInstance().findAll(AreaTestModel.class).get(0).getArea(), side * side * 0.01);

        // uploaded, then pulled back onto an empty phone with its area
        AreaTestModel back = uploadAndPullBack(Robolectric.buildActivity(AreaMeasureListActivity.class).setup().get(), R.id.upload_unsynced_data, AreaTestModel.class, AreaTestModel::getIsUpload);
        assertEquals(side * side, back.getArea(), side * side * 0.01);
    }

    /** The first n corners of the square, walking SW, NW, NE, SE. */
    static void walkSquare(int n) {
        // The corners run SW, NW, NE, SE; NE and SE sit D_LNG east, so every side has length SIDE.
        double[][] corners = {{LAT, LNG}, {LAT + D_LAT, LNG}, {LAT + D_LAT, LNG + D_LNG}, {LAT, LNG + D_LNG}};
        // Altitude climbs 10 m per corner from 50 m, so the first three corners span 50 to 70 m.
        for (int i = 0; i < n; i++) fix(corners[i][0], corners[i][1], 50 + 10 * i, 1.2f);
    }
}
