/*
 * Drives the forestry tool end to end under Robolectric. It opens the Tools screen with a GPS fix,
 * records a forest plot, then records a felling that picks that plot, and checks both lists, the
 * felling detail that joins the two, the edit screens and a delete. Each form's save is first
 * tried with bad input to see the toast and that nothing is stored. Robolectric starts no real
 * child activity and returns no result by itself, so the result of each picker or edit screen is
 * handed back to its caller with receiveResult.
 */
package com.lorberio.gpstoolkit.industry;

import static com.lorberio.gpstoolkit.industry.IndustryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryCollectAddActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryCollectDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryCollectEditActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryCollectListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryCollectSelectActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryFellAddActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryFellDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryFellEditActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryFellListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** A forest plot, then a felling record that picks it; lists, the joined detail, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ForestryTest {

    /**
     * A single test, since each step uses what the one before stored: the felling form can only
     * pick the plot saved earlier, and the felling detail reads that plot's fields.
     */
    @Test
    public void plotAndFellingAreRecordedJoinedEditedAndDeleted() throws Exception {
        login(true, 9, 0, null);
        // The fix at 40.01, 116.2 is what the plot form later shows in its latitude field.
        ForestryActivity forestry = tapAndOpen(tools(openMainWithFix(40.01, 116.2, 88)).findViewById(R.id.ly_forestry), ForestryActivity.class);

        ForestryCollectAddActivity plot = tapAndOpen(forestry.findViewById(R.id.lyCollect), ForestryCollectAddActivity.class);
        View p = plot.getWindow().getDecorView();
        assertEquals("40.01", text(p, R.id.et_lat));
        type(p, R.id.et_addr_forestryBureau, "北京市园林绿化局");
        type(p, R.id.et_addr_forestryStation, "西山林场");
        type(p, R.id.et_treeType, "油松");
        type(p, R.id.et_area, "12.5");
        type(p, R.id.et_addr, "北京市海淀区香山路");
        // Latitude is emptied so that the first save is refused with the latitude-required toast.
        type(p, R.id.et_lat, "");
        plot.findViewById(R.id.btnSave).performClick();
        assertEquals("纬度不能为空", ShadowToast.getTextOfLatestToast());
        type(p, R.id.et_lat, "40.01");
        // A lone dot is not a number, so the save is refused with the number-format toast and, as
        // the count below checks, no plot row is written.
        type(p, R.id.et_treeHeight, ".");
        plot.findViewById(R.id.btnSave).performClick();
        assertEquals("数值格式不正确～", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseManager.getInstance().findAll(ForestryCollectModel.class).size());
        // With the height left empty the save goes through, so this field may be blank but not
        // malformed.
        type(p, R.id.et_treeHeight, "");
        plot.findViewById(R.id.btnSave).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first row of the plot list carries the station typed above.
        RecyclerView plots = open(ForestryCollectListActivity.class).findViewById(R.id.rv);
        assertEquals("西山林场", text(item(plots, 0), R.id.item_forestry_station));
        item(plots, 0).performClick();
        ForestryCollectDetailActivity plotDetail = open(ForestryCollectDetailActivity.class);
        ((Toolbar) plotDetail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        ForestryCollectEditActivity plotEdit = open(ForestryCollectEditActivity.class);
        // The edit form's save is first refused for an empty longitude, then passes once the
        // longitude is restored.
        type(plotEdit.getWindow().getDecorView(), R.id.et_loggingLicense, "京林采2024-001");
        type(plotEdit.getWindow().getDecorView(), R.id.et_lng, "");
        plotEdit.findViewById(R.id.btn_save).performClick();
        assertEquals("经度不能为空", ShadowToast.getTextOfLatestToast());
        type(plotEdit.getWindow().getDecorView(), R.id.et_lng, "116.2");
        plotEdit.findViewById(R.id.btn_save).performClick();
        // The edit screen's result code and intent are delivered to the detail screen as the
        // answer to the request it started.
        shadowOf(plotDetail).receiveResult(shadowOf(plotDetail).getNextStartedActivityForResult().intent, shadowOf(plotEdit).getResultCode(), shadowOf(plotEdit).getResultIntent());
        plotDetail.onBackPressed(); // the system back key, not the toolbar arrow: the list still hears of the edit
        // After that edit, backing out of the detail leaves result code 1 for the list.
        assertEquals(1, shadowOf(plotDetail).getResultCode());

        ForestryFellAddActivity fell = tapAndOpen(forestry.findViewById(R.id.lyFell), ForestryFellAddActivity.class);
        // Saving before any plot is chosen gives the choose-a-station toast.
        fell.findViewById(R.id.btnSave).performClick();
        assertEquals("请先选择林场～", ShadowToast.getTextOfLatestToast());
        fell.findViewById(R.id.lySelect).performClick();
        ForestryCollectSelectActivity select = open(ForestryCollectSelectActivity.class);
        // Ticks the first plot's choose box; the next line confirms with the toolbar's OK action
        // view.
        item(select.findViewById(R.id.rv), 0).findViewById(R.id.item_choose).performClick();
        ((Toolbar) select.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_ok).getActionView().performClick();
        // The selection reaches the felling form the same way as the edit result above, and the
        // form then shows the plot's station name.
        shadowOf(fell).receiveResult(shadowOf(fell).getNextStartedActivityForResult().intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        View f = fell.getWindow().getDecorView();
        assertEquals("西山林场", text(f, R.id.tvSelect));
        type(f, R.id.etTreeType, "油松");
        type(f, R.id.etTreeNum, "12");
        type(f, R.id.etFeller, "王五");
        type(f, R.id.etPhone, "13900001111");
        type(f, R.id.et_remark, "间伐");
        fell.findViewById(R.id.btnSave).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ForestryFellModel stored = DatabaseManager.getInstance().findAll(ForestryFellModel.class).get(0);
        // The felling row stores the plot's uuid, which ties it to the plot whose station and
        // address the detail below shows.
        assertEquals(DatabaseManager.getInstance().findAll(ForestryCollectModel.class).get(0).getUuid(), stored.getCollectUUID());

        ForestryFellListActivity list = open(ForestryFellListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals("西山林场", text(item(rv, 0), R.id.item_forestry_station));
        item(rv, 0).performClick();
        ForestryFellDetailActivity detail = open(ForestryFellDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        // Station and address are not fields of the felling form and come from the linked plot,
        // while the remark comes from the felling record itself.
        assertEquals("西山林场", text(d, R.id.tvForestryStation));
        assertEquals("北京市海淀区香山路", text(d, R.id.tvAddr));
        assertEquals("间伐", text(d, R.id.et_remark));

        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        ForestryFellEditActivity edit = open(ForestryFellEditActivity.class);
        // The tree count goes from 12 to 15.
        type(edit.getWindow().getDecorView(), R.id.et_treeNum, "15");
        edit.findViewById(R.id.btn_save).performClick();
        // The edit screen finishes with result code 1, and once that is delivered the detail shows
        // 15 and the stored count is the integer 15.
        assertEquals(1, shadowOf(edit).getResultCode());
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("15", text(d, R.id.etTreeNum));
        assertEquals(15, DatabaseManager.getInstance().findAll(ForestryFellModel.class).get(0).getNumOfPlants());

        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_more).getActionView().performClick();
        // Picks the first entry of the list's more-menu; the rows then offer the choose box that
        // the next lines tick before deleting.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idle();
        item(rv, 0).findViewById(R.id.item_choose).performClick();
        list.findViewById(R.id.tv_del).performClick();
        // Deleting the only selected row empties both the adapter and the table.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, DatabaseManager.getInstance().findAll(ForestryFellModel.class).size());
    }
}
