/*
 * Static helpers that a BaseActivity calls for bulk delete, single-record save and an upload entry
 * point on HighwayModel records. The helpers make no network requests. As with the other
 * collectors, a record counts as synced when getIsUpload() equals "1".
 */
package com.lorberio.gpstoolkit.ui.tools.collect;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.adapter.HighwayAdapter;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 公路
 */
public class HighwayActions {
    /**
     * Deletes rows only after the user confirms the dialog.
     */
    public static void clearAll(BaseActivity activity,
                                LinearLayout mEmptyLl, RecyclerView mRecyclerView, LinearLayout mBottomLl) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。", "取消", "清空",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Reads all stored rows, not just the visible list.
                                List<HighwayModel> list = DatabaseManager.getInstance().findAll(HighwayModel.class);
                                List<HighwayModel> listSyned = list.stream()
                                        .filter(model -> "1".equals(model.getIsUpload())).collect(Collectors.toList());
                                List<HighwayModel> listUnSyn = list.stream()
                                        .filter(model -> !"1".equals(model.getIsUpload())).collect(Collectors.toList());

                                // Only unsynced rows are deleted here.
                                listUnSyn.forEach(highwayModel -> {
                                    DatabaseManager.getInstance().delete(highwayModel);
                                });
                                // Example: 4 unsynced and 0 synced rows empty the view and show
                                // the toast. With any synced row present, or an empty table, the
                                // views are not changed.
                                if (listUnSyn.size() > 0 && listSyned.size() == 0) { //只有未同步的，没有同步的,都是未同步的
                                    mRecyclerView.setVisibility(View.GONE);
                                    mEmptyLl.setVisibility(View.VISIBLE);
                                    mBottomLl.setVisibility(View.GONE);
                                    activity.showToast("删除成功");
                                }

                            }

                        }, null, false)
                .show();
    }

    /**
     * idxs must be valid positions in dataList, and an empty selection returns at once.
     */
    public static void deleteSelected(BaseActivity activity,
                                      List<HighwayModel> dataList, List<Integer> idxs,
                                      HighwayAdapter mAdapter, LinearLayout mBottomLl) {
        if (idxs.size() == 0) {
            return;
        }
        List<HighwayModel> listSyned = new ArrayList<>();
        List<HighwayModel> listUnSyn = new ArrayList<>();
        for (Integer idx : idxs) {
            if (!"1".equals(dataList.get(idx).getIsUpload())) {
                listUnSyn.add(dataList.get(idx));
            } else {
                listSyned.add(dataList.get(idx));
            }
        }

        //删除本地数据库中未同步的数据
        listUnSyn.forEach(unSynedMode -> {
            DatabaseManager.getInstance().delete(unSynedMode);
        });
        // The list, adapter and bottom bar are updated only when every selected record is
        // unsynced.
        if (listUnSyn.size() > 0 && listSyned.size() == 0) {//都是未同步的，直接删，
            dataList.removeAll(listUnSyn);
            mAdapter.setCheckable(false);
            mAdapter.setItems(dataList);
            mAdapter.notifyDataSetChanged();
            mBottomLl.setVisibility(View.GONE);
            activity.showToast("删除成功");
        }
    }

    //更新这条数据到数据库并返回到编辑页
    public static void updateRecord(BaseActivity activity, HighwayModel model) {
        // When isTrialExpired() is false, or the record is unsynced, the model is saved locally
        // and returned under "bean" with result code 1.
        if (FeatureGate.isTrialExpired()) {//只有会员才能修改远程数据
            if ("1".equals(model.getIsUpload())) {//已同步的数据不做处理


            } else {
                DatabaseManager.getInstance().update(model);
                Intent dd = new Intent();
                dd.putExtra("bean", model);
                activity.setResult(1, dd);
                activity.finish();
                activity.showToast("修改成功");
            }
        } else {
            DatabaseManager.getInstance().update(model);
            Intent dd = new Intent();
            dd.putExtra("bean", model);
            activity.setResult(1, dd);
            activity.finish();
            activity.showToast("修改成功");
        }
    }

    //批量同步到云端
    public static void uploadUnsynced(BaseActivity activity, List<HighwayModel> dataList, HighwayAdapter adapter) {
        // With isTrialExpired() false, only the member-only dialog is shown. An empty list gives
        // the "no data to sync" toast.
        if (FeatureGate.isTrialExpired()) {//必须是会员才有相应功能
            if (dataList.size() == 0) {
                activity.showToast("暂无需要同步的数据");
                return;
            }
            activity.showToast("亲，攻城狮们正在开发中，敬请期待~");

        }else {
            DialogHelper.showMemberOnlyDialog(activity);
        }
    }
}
