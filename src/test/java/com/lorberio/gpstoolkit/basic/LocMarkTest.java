/*
 * Walks the location-mark tool from start to end: a form prefilled from a Home fix, longitude
 * range checks, two saves that the list shows newest first, detail and edit, deletion in select
 * mode, then a member's upload and the import back into an emptied table. The second test checks
 * that a non-member's upload only opens a members-only popup and leaves the row unmarked. The
 * helpers read every mark row, set a field's text by id, and read a list row's name.
 */
package com.lorberio.gpstoolkit.basic;

import static com.lorberio.gpstoolkit.basic.BasicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.basic.locmark.LocMarkActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmark.LocMarkDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmark.LocMarkEditActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.locmark.LocMarkListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Location marks added, listed newest first, edited, deleted, uploaded and brought back. */
@RunWith(RobolectricTestRunner.class)
public class LocMarkTest {
    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void marksAreAddedEditedDeletedUploadedAndImported() throws Exception {
        AppSettings s = loggedIn(13);
        View tools = tools();
        homeFix(39.515, 116.315, 30.456);
        LocMarkActivity form = tapAndOpen(tools.findViewById(R.id.ly_locmark), LocMarkActivity.class);
        // prefilled from Home's fix: coordinates with their DMS preview, height, satellites in use
        assertEquals("39.515", text(form, R.id.et_lat));
        // Height 30.456 is shown to two decimals, 30.46.
        assertEquals("30.46", text(form, R.id.et_height));
        assertEquals("3", text(form, R.id.et_satellite));
        assertEquals("116.315", text(form, R.id.tv_lng));
        type(form, R.id.et_name, "北门");
        type(form, R.id.et_lng, "190");
        // A longitude of 190 is out of range, so the degree preview next to it is cleared.
        assertEquals("", text(form, R.id.tv_lng));
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("经度范围不正确，请重新输入~", ShadowToast.getTextOfLatestToast());
        // The toast rejects the save and no row is written.
        assertEquals(0, marks().size());

        type(form, R.id.et_lng, "116.315");
        form.findViewById(R.id.btn_save).performClick();
        open(LocMarkListActivity.class);
        // The short sleep gives the second save a later clock time than the first, so the
        // newest-first order is not a tie.
        Thread.sleep(5);
        // The same form is reused: only the name changes, and the other fields keep the values
        // already checked.
        type(form, R.id.et_name, "南门");
        form.findViewById(R.id.btn_save).performClick();
        LocMarkListActivity list = open(LocMarkListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("南门", rowName(rv, 0));
        assertEquals("北门", rowName(rv, 1));

        // detail and edit of the newest
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocMarkDetailActivity detail = open(LocMarkDetailActivity.class);
        assertEquals("3", text(detail, R.id.tv_satellite));
        assertEquals("30.46m", text(detail, R.id.tv_height));
        // Longitude comes first and latitude second, joined by a full-width comma.
        assertEquals("116.315，39.515", text(detail, R.id.tv_latlng));
        menu(detail, R.id.menu_loc_mark_detail_edit);
        LocMarkEditActivity edit = open(LocMarkEditActivity.class);
        type(edit, R.id.et_name, "西门");
        edit.findViewById(R.id.btn_save).performClick();
        returnResult(detail, edit);
        assertEquals("西门", text(detail, R.id.tv_name));

        // delete the older one in the list's select mode
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_menu).getActionView().performClick();
        clickInList(" 编辑 ");
        // a tick taken back leaves its row out of the deletion
        CheckBox newest = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box);
        newest.setChecked(true);
        newest.setChecked(false);
        ((CheckBox) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_box)).setChecked(true);
        list.findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("西门", marks().get(0).getName());

        // a member uploads, the local rows go, the empty list brings them back from the backend
        vip(s);
        menu(list, R.id.action_upload);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the local table empty, opening the list makes it fetch the uploaded rows from the
        // backend; the fetch is asynchronous, hence the wait.
        DatabaseManager.getInstance().deleteAll(LocMarkModel.class);
        menu(form, R.id.menu_loc_mark_list);
        RecyclerView back = open(LocMarkListActivity.class).findViewById(R.id.rv);
        waitFor(() -> back.getAdapter().getItemCount() == 1);
        assertEquals("西门", rowName(back, 0));
        // The row brought back from the backend is marked as uploaded.
        assertEquals("1", marks().get(0).getIsUpload());
    }

    @Test
    public void uploadStaysBehindTheMembership() throws Exception {
        loggedIn(113);
        LocMarkActivity form = tile(R.id.ly_locmark, LocMarkActivity.class);
        type(form, R.id.et_name, "北门");
        type(form, R.id.et_lng, "116.315");
        type(form, R.id.et_lat, "39.515");
        type(form, R.id.et_height, "30");
        form.findViewById(R.id.btn_save).performClick();
        LocMarkListActivity list = open(LocMarkListActivity.class);
        menu(list, R.id.action_upload);
        assertTrue(popup().contains("会员专享"));
        // The sleep and the idle give any upload time to run, so the null below shows that the
        // membership popup blocked it.
        Thread.sleep(300);
        idle();
        assertNull(marks().get(0).getIsUpload());
    }

    private static java.util.List<LocMarkModel> marks() {
        return DatabaseManager.getInstance().findAll(LocMarkModel.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String rowName(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_name)).getText().toString();
    }
}
