package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.tools.measure.area.AreaMeasureListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.follow.LineFollowListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.height.HeightTestListActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.line.LineMeasureListActivity;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;
import com.lxj.xpopup.XPopup;

/**
 * Shared parts of the four plain measure screens; type is 0 line, 1 area, 2 follow, 3 height.
 */
public class MeasureViewUtils {
    /**
     * The indices in TITLES and LISTS must match type: 0 line, 1 area, 2 follow, 3 height.
     */
    private static final String[] TITLES = {"线路测量", "面积测量", "线路跟踪", "海拔测量"};
    private static final Class<?>[] LISTS = {LineMeasureListActivity.class, AreaMeasureListActivity.class,
            LineFollowListActivity.class, HeightTestListActivity.class};

    /**
     * As on the map screens: the history item opens the records of this type and the back arrow
     * goes through onBackPressed, so a running measurement asks first.
     */
    public static void initToolbar(Activity activity, Toolbar toolbar, int type) {
        toolbar.inflateMenu(R.menu.menu_map_list);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_history) {
                // type must be 0 to 3, or the lookup throws.
                activity.startActivity(new Intent(activity, LISTS[type]));
            }
            return false;
        });
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /**
     * Leaving while measuring needs a confirm and drops the run; the screen's onDestroy stops the
     * service.
     */
    public static void handleBackPressed(Activity activity, boolean measuring, int type) {
        if (!measuring) {
            activity.finish();
            return;
        }
        // Confirm finishes the activity. Cancel, back or an outside touch only dismisses the
        // dialog and keeps measuring.
        new XPopup.Builder(activity).dismissOnBackPressed(true).dismissOnTouchOutside(true)
                .asConfirm("提示", TITLES[type] + "正在进行中，确定立即终止吗？终止后数据将不被保存，如需停止，请点击下方停止按钮",
                        "取消", "确定", activity::finish, null, false).show();
    }

    public static void setRiseNumber(RiseNumberTextView view, float number) {
        // The view animates from its current number up to the given one.
        view.withNumber(number).start();
    }
}
