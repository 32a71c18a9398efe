/*
 * Checks the highway segment tool while logged out. The Tools tile opens the add form without a
 * login, but the history entry under Me leads to the login screen. The main test takes the start
 * point from the position handed to openMainWithFix and refuses a save with an empty name. It then
 * saves two segments through save and goes from list to detail to edit. The edit result is handed
 * back to the detail screen before one row is deleted in selection mode. The database is checked
 * after the refused save, after the edit and after the delete.
 */
package com.lorberio.gpstoolkit.industry;

import static com.lorberio.gpstoolkit.industry.IndustryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.me.LoginActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.highway.HighwayAddActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.highway.HighwayDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.highway.HighwayEditActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.highway.HighwayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Highway survey segments, from the Tools tile (no login gate) through list, detail, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class HighwayTest {

    @Test
    public void segmentsAreSavedListedEditedAndDeleted() throws Exception {
        login(false, 0, 0, null);
        View tools = tools(openMainWithFix(39.9, 116.4, 50.25));

        HighwayAddActivity add = tapAndOpen(tools.findViewById(R.id.ly_highway), HighwayAddActivity.class);
        // All three start fields come from the simulated position, the fractional altitude
        // included.
        assertEquals("39.9", text(add.getWindow().getDecorView(), R.id.et_lat));
        assertEquals("116.4", text(add.getWindow().getDecorView(), R.id.et_lng));
        assertEquals("50.25", text(add.getWindow().getDecorView(), R.id.et_height));
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("名称不能为空～", ShadowToast.getTextOfLatestToast());
        // The refused save writes no row.
        assertEquals(0, DatabaseManager.getInstance().findAll(HighwayModel.class).size());

        save(add, "G4 K12-K13", "1000");
        // The successful save starts the list screen. open checks that request and consumes it
        // before the second form is opened.
        open(HighwayListActivity.class);
        save(tapAndOpen(tools.findViewById(R.id.ly_highway), HighwayAddActivity.class), "S32 K5", "800");
        HighwayListActivity list = open(HighwayListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 is the segment saved second, so the list shows later saves first.
        assertEquals("S32 K5", text(item(rv, 0), R.id.item_name));

        item(rv, 1).performClick();
        HighwayDetailActivity detail = open(HighwayDetailActivity.class);
        assertEquals("G4 K12-K13", text(detail.getWindow().getDecorView(), R.id.tv_addr));
        // The start point comes from the position and the end point from what save typed, joined
        // by a tilde.
        assertEquals("116.4，39.9~116.41，39.91", text(detail.getWindow().getDecorView(), R.id.tv_latlng));
        assertEquals("1000m", text(detail.getWindow().getDecorView(), R.id.tv_length));

        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        HighwayEditActivity edit = open(HighwayEditActivity.class);
        assertEquals("39.91", text(edit.getWindow().getDecorView(), R.id.et_end_lat));
        type(edit.getWindow().getDecorView(), R.id.et_lat, "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("纬度不能为空", ShadowToast.getTextOfLatestToast());
        type(edit.getWindow().getDecorView(), R.id.et_lat, "39.9");
        type(edit.getWindow().getDecorView(), R.id.et_name, "G4 K12-K14");
        type(edit.getWindow().getDecorView(), R.id.et_length, "2000");
        edit.findViewById(R.id.btn_save).performClick();
        // Hands the edit screen's result to the detail screen that started it for a result, so the
        // detail shows the new name.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("G4 K12-K14", text(detail.getWindow().getDecorView(), R.id.tv_addr));
        // The coordinates are unchanged because the start latitude was typed back to 39.9.
        assertEquals("116.4，39.9~116.41，39.91", text(detail.getWindow().getDecorView(), R.id.tv_latlng));
        // The length is stored as text, so it is compared with the string 2000.
        assertEquals("2000", DatabaseManager.getInstance().findAll(HighwayModel.class).stream()
                .filter(m -> m.getName().equals("G4 K12-K14")).findFirst().get().getLength());

        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_overflow).getActionView().performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idle();
        // Row 0 is still the segment saved second, so selecting and deleting it leaves only the
        // edited segment.
        item(rv, 0).findViewById(R.id.item_choose).performClick();
        list.findViewById(R.id.tv_del).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("G4 K12-K14", DatabaseManager.getInstance().findAll(HighwayModel.class).get(0).getName());
    }

    @Test
    public void historyFromMeStaysBehindTheLogin() throws Exception {
        login(false, 0, 0, null);
        // The expected class is LoginActivity: while logged out, the history entry under Me opens
        // the login screen instead of the list.
        tapAndOpen(me(openMainWithFix(39.9, 116.4, 50)).findViewById(R.id.ly_highway), LoginActivity.class);
    }

    /**
     * Fills the fields the prefill leaves empty: the name, the length and the end point. It then
     * expects the save to succeed. The add form's length field is et_lenth, while the edit form's
     * is et_length.
     */
    private static void save(HighwayAddActivity add, String name, String length) {
        View form = add.getWindow().getDecorView();
        type(form, R.id.et_name, name);
        type(form, R.id.et_lenth, length);
        type(form, R.id.et_end_lat, "39.91");
        type(form, R.id.et_end_lng, "116.41");
        type(form, R.id.et_end_height, "52");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
