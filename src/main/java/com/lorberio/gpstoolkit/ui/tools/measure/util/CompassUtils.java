/*
 * Handles compass history records: clearing all of them, deleting selected rows, saving an edit,
 * and an upload entry point. As with area tests, the isUpload flag splits the records, and only
 * records not marked "1" are deleted from the database here. None of these methods makes a network
 * request.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.adapter.CompassAdapter;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 指南针辅助工具类
 */
public class CompassUtils {

    /**
     * 清空指南针历史记录
     */
    public static void clearCompassRecords(BaseActivity activity, LinearLayout llContent,
                                          RecyclerView rvCompassHistory, LinearLayout llEmpty) {
        // Shows a confirm popup with an empty title and 清空 as its confirm button, with no cancel
        // listener. isDestroyOnDismiss releases the popup once it closes. Nothing is deleted
        // unless the user confirms.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。", "取消", "清空",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // On confirm, every compass row is read from the database, not
                                // just the rows shown.
                                List<CompassModel> compassModelList = DatabaseManager
                                        .getInstance().findAll(CompassModel.class);
                                List<CompassModel> uploads = compassModelList.stream()
                                        .filter(item -> "1".equals(item.getIsUpload()))
                                        .collect(Collectors.toList());
                                List<CompassModel> unuploads = compassModelList.stream()
                                        .filter(item -> !"1".equals(item.getIsUpload()))
                                        .collect(Collectors.toList());

                                // 删除未上传的记录
                                unuploads.forEach(item -> DatabaseManager.getInstance().delete(item));

                                // 如果全部都是未上传的，直接删除完成
                                if (unuploads.size() > 0 && uploads.size() == 0) {
                                    // The history list is hidden and the content shown only when
                                    // there were local-only rows and no uploaded ones. With an
                                    // empty table, nothing visible happens.
                                    rvCompassHistory.setVisibility(View.GONE);
                                    llContent.setVisibility(View.VISIBLE);
                                    llEmpty.setVisibility(View.GONE);
                                    activity.showToast("删除成功");
                                }
                            }
                        }, null, false)
                .show();
    }

    /**
     * 批量删除指南针记录
     */
    public static void deleteCompassRecords(BaseActivity activity, List<CompassModel> compassModelList,
                                           List<Integer> removeList, CompassAdapter adapter,
                                           LinearLayout rlEdit) {
        // removeList holds positions in compassModelList, not records.
        if (removeList.size() == 0) {
            return;
        }

        List<CompassModel> uploadedList = new ArrayList<>();
        List<CompassModel> unuploadedList = new ArrayList<>();

        // 分类已上传和未上传的数据
        for (Integer index : removeList) {
            // Records are looked up by position, so each index must be in range for
            // compassModelList.
            if (!"1".equals(compassModelList.get(index).getIsUpload())) {
                unuploadedList.add(compassModelList.get(index));
            } else {
                uploadedList.add(compassModelList.get(index));
            }
        }

        // 删除未上传的数据
        unuploadedList.forEach(item -> DatabaseManager.getInstance().delete(item));

        // 如果只有未上传数据，直接删除并提示
        if (unuploadedList.size() > 0 && uploadedList.size() == 0) {
            // Rows are removed by object rather than by index, so removing one row cannot shift
            // the positions that the other entries refer to.
            compassModelList.removeAll(unuploadedList);
            adapter.setSelectMode(false);
            adapter.setCompasses(compassModelList);
            adapter.notifyDataSetChanged();
            rlEdit.setVisibility(View.GONE);
            activity.showToast("删除成功");
        }
    }

    /**
     * 更新指南针记录
     */
    public static void updateCompassRecord(BaseActivity activity, CompassModel compassModel) {
        // Saves the record locally whatever its upload flag is, then returns it in the "bean"
        // extra with result code 1 and finishes.
        DatabaseManager.getInstance().update(compassModel);
        Intent intent = new Intent();
        intent.putExtra("bean", compassModel);
        activity.setResult(1, intent);
        activity.finish();
        activity.showToast("修改成功");
    }

    /**
     * 上传指南针记录（尚未实现，仅给出提示）
     */
    public static void uploadCompassRecords(BaseActivity activity, List<CompassModel> compassModelList,
                                           CompassAdapter adapter) {
        // Uses the same gate and empty-list check as the area upload; past them, only a toast is
        // shown.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }

        if (compassModelList.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        activity.showToast("亲，攻城狮们正在开发中，敬请期待~");
    }
}
