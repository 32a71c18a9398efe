/*
 * Walks the altitude tool through three GPS fixes at 100, 300 and 200 m, checks the live rise,
 * unit and pressure, and then checks the stored range, average and pressures. It then opens the
 * record's list, detail and edit screens and checks that a malformed distance blocks the save.
 * Once the user is a member, it uploads the record and pulls it back onto an emptied table. The
 * local backend is started once for the class, and the location service is driven by hand through
 * a ServiceController.
 */
package com.lorberio.gpstoolkit.measure;

import static com.lorberio.gpstoolkit.measure.MeasureTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.service.LocationService;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestEditActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Altitude and the pressure it gives along a walk, and the record. */
@RunWith(RobolectricTestRunner.class)
public class HeightTest {
    /**
     * One backend serves every test in the class, and down() stops it afterwards.
     */
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void walkWithKnownAltitudesGivesRangeAverageAndPressures() throws Exception {
        AppSettings s = loggedIn(18);
        View tools = openTools();
        HeightTestActivity height = tapAndOpen(tools.findViewById(R.id.ly_height), HeightTestActivity.class);
        // The service is built and bound before the start tap so the screen's bind finds it; its
        // start intent is delivered only after the name popup is confirmed.
        ServiceController<LocationService> service = measuringService();
        height.findViewById(R.id.btn_start).performClick();
        // idle() lets the name popup appear before its field is filled.
        idle();
        ((EditText) clickInPopup(R.id.et_name)).setText("山路");
        clickInPopup(R.id.btn_confirm);
        startRequested(service);
        fix(39.5, 116.3, 100, 1);
        fix(39.506, 116.3, 300, 1);
        fix(39.512, 116.3, 200, 1); // 1.3 km walked
        settle();
        // Range (300 − 100) and average ((100 + 300 + 200) / 3) are both 200 here, so this figure
        // reads 200.00 either way.
        assertEquals("200.00", text(height, R.id.tv_rise_num));
        assertEquals("m", text(height, R.id.tv_distance_unit));
        assertEquals("98.95kPa", text(height, R.id.tv_press)); // standard atmosphere at 200 m
        // A second tap on the same button stops the measuring and stores the record.
        height.findViewById(R.id.btn_start).performClick();
        service.destroy();

        HeightTestModel saved = DatabaseManager.getInstance().findAll(HeightTestModel.class).get(0);
        assertEquals(300, saved.getHeightMax(), 0.001);
        assertEquals(100, saved.getHeightMin(), 0.001);
        assertEquals(200, saved.getHeightAvg(), 0.001);
        assertEquals(100.13, saved.getPressureMax(), 0.001); // at 100 m
        assertEquals(97.77, saved.getPressureMin(), 0.001); // at 300 m

        // history: list, detail, edit
        menu(height, R.id.action_history);
        HeightTestListActivity list = open(HeightTestListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals("山路", rowText(rv, 0, R.id.tv_name));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        HeightTestDetailActivity detail = open(HeightTestDetailActivity.class);
        assertEquals("100.0-300.0", text(detail, R.id.tvHeightRange));
        assertEquals("97.77-100.13", text(detail, R.id.tvPressureRange));
        menu(detail, R.id.menu_more);
        HeightTestEditActivity edit = open(HeightTestEditActivity.class);
        ((EditText) edit.findViewById(R.id.etName)).setText("山路二");
        EditText distance = edit.findViewById(R.id.etDistance);
        String walked = distance.getText().toString();
        distance.setText("."); // not a number: refused, nothing stored
        edit.findViewById(R.id.btnSave).performClick();
        idle();
        // The refused save left the stored name unchanged.
        assertEquals("山路", DatabaseManager.getInstance().findAll(HeightTestModel.class).get(0).getName());
        // Restoring the distance the screen showed lets the rename go through.
        distance.setText(walked);
        edit.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("山路二", DatabaseManager.getInstance().findAll(HeightTestModel.class).get(0).getName());

        // a member's record, uploaded and pulled back onto an empty phone, keeps its heights
        vip(s);
        // Passing the list screen lets uploadAndPullBack rebuild that same list on the emptied
        // table.
        HeightTestModel back = uploadAndPullBack(list, R.id.menu_upload, HeightTestModel.class, HeightTestModel::getIsUpload);
        assertEquals(300, back.getHeightMax(), 0.001);
        assertEquals(97.77, back.getPressureMin(), 0.001);
    }
}
