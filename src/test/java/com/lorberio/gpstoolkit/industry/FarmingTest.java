/*
 * Follows one household survey record through the farming tool. The form checks the phone number
 * and latitude, takes two family members with relations picked from popups and a photo, and saves.
 * The test then checks the list's select count, the detail with its photo browser, a VIP upload,
 * an edit sent to the server, and the import back into an emptied table. It ends by opening the
 * other industry record lists, whose imports must add no farming rows. Membership is set both on
 * the server and in local settings, so both sides treat the user as paying.
 */
package com.lorberio.gpstoolkit.industry;

import static com.lorberio.gpstoolkit.industry.IndustryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.MainActivity;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.dto.FarmingHomeMemberDto;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.ImageBrowerActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.farming.FarmingActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.farming.FarmingDetailActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.farming.FarmingEditActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.farming.FarmingListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.fmcg.FmcgListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryCollectListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.forestry.ForestryFellListActivity;
import com.lorberio.gpstoolkit.ui.tools.industry.highway.HighwayListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Rural household survey records: form, list, detail, edit, and for VIP upload, update and re-import. */
@RunWith(RobolectricTestRunner.class)
public class FarmingTest {
    /**
     * A membership end time far enough ahead that it cannot run out during the test.
     */
    private static final String VIP_END = "20991231235959";

    @BeforeClass
    public static void up() throws Exception {
        startBackend();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void householdRoundTripsThroughFormListDetailEditAndServer() throws Exception {
        // User number 7 is the same one later marked as paid on the server.
        AppSettings settings = login(true, 7, 0, null);
        MainActivity main = openMainWithFix(39.51, 116.32, 20);
        FarmingActivity form = tapAndOpen(tools(main).findViewById(R.id.ly_farming), FarmingActivity.class);
        View f = form.getWindow().getDecorView();
        assertEquals("39.51", text(f, R.id.et_lat));

        type(f, R.id.et_name, "张三");
        type(f, R.id.et_phone, "12345");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // A five-digit phone number is rejected and nothing is saved.
        assertEquals(0, DatabaseManager.getInstance().findAll(FarmingModel.class).size());

        type(f, R.id.et_phone, "13812345678");
        type(f, R.id.et_addr, "北京市东城区王府井大街1号");
        type(f, R.id.et_lat, "");
        form.findViewById(R.id.btn_save).performClick();
        // A blank latitude is rejected before saving.
        assertEquals("纬度不能为空", ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_lat, "39.51");
        type(f, R.id.et_member_name1, "李四");
        form.findViewById(R.id.ly_member_relation1).performClick();
        clickInPopup("配偶");
        // Adds the second member row; without it the second name and relation fields are not
        // there.
        form.findViewById(R.id.btn_member_add).performClick();
        type(f, R.id.et_member_name2, "张小三");
        form.findViewById(R.id.ly_member_relation2).performClick();
        clickInPopup("子女");
        pickPhoto(form, form.findViewById(R.id.iv_add));
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        FarmingListActivity list = open(FarmingListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("张三", text(item(rv, 0), R.id.tv_name));
        // select mode: a row checked, unchecked and checked again counts once
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_icon).getActionView().performClick();
        // The popup's first item switches the list into select mode.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idle();
        // Three clicks leave the box checked (an odd count), so it counts once: 删除(1).
        for (int i = 0; i < 3; i++) item(rv, 0).findViewById(R.id.cb_select).performClick();
        assertEquals("删除(1)", text(list.getWindow().getDecorView(), R.id.tv_del));
        // unchecked once more, it is no longer counted
        item(rv, 0).findViewById(R.id.cb_select).performClick();
        assertEquals("删除(0)", text(list.getWindow().getDecorView(), R.id.tv_del));
        // Leaving select mode makes the next row click open the detail instead of toggling the
        // checkbox.
        list.findViewById(R.id.tv_cancel).performClick();
        item(rv, 0).performClick();
        FarmingDetailActivity detail = open(FarmingDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        assertEquals("张小三", text(d, R.id.etMemberName2));
        assertEquals("子女", text(d, R.id.tvMemberRelation2));
        RecyclerView photos = detail.findViewById(R.id.rv);
        assertEquals(1, photos.getAdapter().getItemCount());
        item(photos, 0).performClick();
        // Tapping a photo starts the image browser.
        assertEquals(ImageBrowerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // VIP, as paid on the server: upload the household, then edit it there
        server.markPaid(7, 2, VIP_END);
        settings.setVipType(2);
        settings.setVipEndTime(VIP_END);
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_upload, 0);
        // The toast carries the count of uploaded households, 1.
        waitFor(() -> "上传成功:1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", DatabaseManager.getInstance().findAll(FarmingModel.class).get(0).getIsUpload());

        item(rv, 0).performClick();
        detail = open(FarmingDetailActivity.class);
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        FarmingEditActivity edit = open(FarmingEditActivity.class);
        View e = edit.getWindow().getDecorView();
        assertEquals("张小三", text(e, R.id.etMemberName2));
        type(e, R.id.etLng, "");
        edit.findViewById(R.id.btnSave).performClick();
        // A blank longitude is rejected in the edit screen too.
        assertEquals("经度不能为空", ShadowToast.getTextOfLatestToast());
        type(e, R.id.etLng, "116.32");
        type(e, R.id.etName, "张三丰");
        type(e, R.id.etCityHousePrice, "300");
        edit.findViewById(R.id.btnSave).performClick();
        // The edit screen closes once the server accepts the change; the toast is checked only
        // after that.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // a fresh device: the list, empty, imports from the server
        DatabaseManager.getInstance().deleteAll(FarmingModel.class);
        FarmingListActivity imported = tapAndOpen(me(main).findViewById(R.id.ly_farming), FarmingListActivity.class);
        RecyclerView rv2 = imported.findViewById(R.id.rv);
        waitFor(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("张三丰", text(item(rv2, 0), R.id.tv_name));
        FarmingModel back = DatabaseManager.getInstance().findAll(FarmingModel.class).get(0);
        List<FarmingHomeMemberDto> members = JSON.parseArray(back.getMembers(), FarmingHomeMemberDto.class);
        assertEquals("李四", members.get(0).getName());
        assertEquals("张小三", members.get(1).getName());
        // The relation picked as 子女 comes back stored as 2.
        assertEquals(2, members.get(1).getRelation());
        assertEquals(300f, back.getCityHousePrice(), 0);
        // The photo comes back as a server image path under farming/.
        assertTrue(back.getRemoteImages().contains("farming/"));

        // the other record lists, empty, pull no households
        tapAndOpen(me(main).findViewById(R.id.ly_fmcg), FmcgListActivity.class);
        tapAndOpen(me(main).findViewById(R.id.ly_highway), HighwayListActivity.class);
        me(main).findViewById(R.id.ly_forestry).performClick();
        clickInPopup("林场采集");
        open(ForestryCollectListActivity.class);
        me(main).findViewById(R.id.ly_forestry).performClick();
        clickInPopup("林场砍伐");
        open(ForestryFellListActivity.class);
        // The sleep and the idle let any imports started by those lists finish before the farming
        // rows are counted.
        Thread.sleep(300);
        idle();
        assertEquals(1, DatabaseManager.getInstance().findAll(FarmingModel.class).size());
    }
}
