/*
 * Static helpers that a BaseActivity calls to run bulk and single-record operations on
 * felling-area records. The helpers work on records held in the local database and on the server.
 * A record counts as synced only when getIsUpload() equals "1". Unsynced records are handled
 * locally. Synced records are sent by POST to AppConstants.apiBaseUrl, and the JSON reply is
 * parsed as an OkGoResponse whose quota figures are copied into AppSettings. The caller's list,
 * adapter and views are changed in place, and network callbacks run after the method has returned.
 */
package com.lorberio.gpstoolkit.ui.tools.collect;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.adapter.ForestryFellAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.BizUpdateSuccDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 伐区采集的批量操作
 */
public class ForestryFellActions {

    /**
     * Shows a confirm dialog. All the work runs in onConfirm, so cancelling leaves the database
     * and views untouched.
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
                                // Reads every stored row rather than the on-screen list, so the
                                // synced and unsynced counts reflect the whole table.
                                List<ForestryFellModel> list = DatabaseManager.getInstance().findAll(ForestryFellModel.class);
                                List<ForestryFellModel> listSyned = list.stream()
                                        .filter(model -> "1".equals(model.getIsUpload())).collect(Collectors.toList());
                                List<ForestryFellModel> listUnSyn = list.stream()
                                        .filter(model -> !"1".equals(model.getIsUpload())).collect(Collectors.toList());

                                // Unsynced rows are deleted before the branch below. They are gone
                                // in either branch, whatever the server later answers.
                                listUnSyn.forEach(forestryFellModel -> {
                                    DatabaseManager.getInstance().delete(forestryFellModel);
                                });
                                // Example: 3 unsynced and 0 synced rows stay local only. 2
                                // unsynced and 1 synced row go to the else branch. An empty table
                                // has both counts at 0, so it also reaches the else branch and the
                                // request is still sent.
                                if (listUnSyn.size() > 0 && listSyned.size()==0) { //只有未同步的，没有同步的
                                    mRecyclerView.setVisibility(View.GONE);
                                    mEmptyLl.setVisibility(View.VISIBLE);
                                    mBottomLl.setVisibility(View.GONE);
                                    activity.showToast("删除成功");
                                } else {
                                    activity.loadingPopup.show();
                                    // The request carries only the uid and names no records.
                                    OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/forestryFell/delAll")
                                            .tag(activity)
                                            .cacheKey("cachePostKey")
                                            .cacheMode(CacheMode.NO_CACHE)
                                            .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Response<String> response) {
                                                    super.onError(response);
                                                    activity.handleOkGoError(response);
                                                }

                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    // Closes the loading popup that was shown just
                                                    // before the request.
                                                    activity.loadingPopup.dismiss();
                                                    String json = response.body();
                                                    Log.i("api", json);
                                                    OkGoResponse userResp = JSON.parseObject(json, OkGoResponse.class);
                                                    // The quota fields are read before the code check,
                                                    // whenever the response carries data.
                                                    if (userResp.getData() != null) {
                                                    VipUserDto dto = JSON.parseObject(userResp.getData().toString(),
                                                            VipUserDto.class);
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(dto.getTotalNum());
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(dto.getUsedNum());
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(dto.getUsedSpace().floatValue());
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(dto.getTotalSpace().floatValue());
                                                    }

                                                    // On code 0, deleteAll removes every remaining local
                                                    // row, the synced ones included, and the views
                                                    // switch to the empty state. On any other code the
                                                    // server message is shown and the synced rows stay
                                                    // in the database.
                                                    if (userResp.getCode() == 0) {
                                                        activity.showToast("删除成功");
                                                        List<ForestryFellModel> list = new ArrayList<>();
                                                        DatabaseManager.getInstance().deleteAll(ForestryFellModel.class);
                                                        mRecyclerView.setVisibility(View.GONE);
                                                        mEmptyLl.setVisibility(View.VISIBLE);
                                                        mBottomLl.setVisibility(View.GONE);
                                                    } else {
                                                        activity.showToast(userResp.getMsg());
                                                    }

                                                }
                                            });
                                }

                            }

                        }, null, false)
                .show();
    }

    /**
     * Takes idxs as positions in dataList, and each one must be a valid index there. An empty
     * selection returns at once with no dialog, request or toast.
     */
    public static void deleteSelected(BaseActivity activity, List<ForestryFellModel> dataList, List<Integer> idxs,
                                      ForestryFellAdapter mAdapter, LinearLayout mBottomLl) {
        if (idxs.size() == 0) {
            return;
        }
        List<ForestryFellModel> listSyned = new ArrayList<>();
        List<ForestryFellModel> listUnSyn = new ArrayList<>();
        // Splits the selection by sync flag, keeping the selection order within each group.
        for (Integer idx : idxs) {
            if (!"1".equals(dataList.get(idx).getIsUpload())) {
                listUnSyn.add(dataList.get(idx));
            } else {
                listSyned.add(dataList.get(idx));
            }
        }

        // The unsynced selected rows leave the database here, before either branch runs.
        listUnSyn.forEach(forestryFellModel -> {
            DatabaseManager.getInstance().delete(forestryFellModel);
        });
        // Example: selecting 2 unsynced records removes them locally with no request. Selecting 2
        // unsynced and 1 synced record deletes the 2 from the database, then sends the request.
        if (listUnSyn.size() > 0 && listSyned.size() ==0 ) {//都是未同步的，直接删
            // removeAll matches by equals, so every element equal to a selected record is dropped
            // from the list.
            dataList.removeAll(listUnSyn);
            mAdapter.setCheckable(false);
            mAdapter.setItems(dataList);
            mAdapter.notifyDataSetChanged();
            mBottomLl.setVisibility(View.GONE);
            activity.showToast("删除成功");

        }else {//有已同步的，调接口
            // Only synced records contribute. Each uuid is followed by a comma, so uuids a and b
            // give "a,b,".
            StringBuilder uuids = new StringBuilder();
            for (ForestryFellModel sModel : listSyned) {
                uuids.append(sModel.getUuid()).append(",");
            }
            activity.loadingPopup.show();
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/forestryFell/delByUUID")
                    .tag(activity)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                    .params("uuids", uuids.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            activity.handleOkGoError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            activity.loadingPopup.dismiss();
                            String json = response.body();
                            Log.i("api", json);
                            OkGoResponse userResp = JSON.parseObject(json, OkGoResponse.class);
                            if (userResp.getData() != null) {
                            VipUserDto dto = JSON.parseObject(userResp.getData().toString(),
                                    VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(dto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(dto.getUsedNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(dto.getUsedSpace().floatValue());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(dto.getTotalSpace().floatValue());
                            }

                            // Any quota data above is written whatever the code is. Local
                            // removal of the selection happens only on code 0.
                            if (userResp.getCode() == 0) {
                                activity.showToast("删除成功");
                                List<ForestryFellModel> list = new ArrayList<>();
                                // This branch has not changed dataList, so idxs still point at the
                                // selected records. The records are gathered first and removed
                                // after the loop, because removing inside the loop would shift
                                // later indices. Unsynced records get a second delete call here.
                                for (Integer idx : idxs) {
                                    list.add(dataList.get(idx));
                                    DatabaseManager.getInstance().delete(dataList.get(idx));
                                }
                                dataList.removeAll(list);
                                mAdapter.setCheckable(false);
                                mAdapter.setItems(dataList);
                                mAdapter.notifyDataSetChanged();
                                mBottomLl.setVisibility(View.GONE);
                            } else { //删除失败
                                activity.showToast(userResp.getMsg());
                            }
                        }
                    });
        }

    }


    //更新这条数据到数据库并返回到编辑页
    public static void updateRecord(BaseActivity activity, ForestryFellModel model) {
        // When isTrialExpired() is true and the record is synced, the edit goes to the server
        // first. In every other case the model is only updated locally, and the screen closes with
        // result 1.
        if (FeatureGate.isTrialExpired()) {//只有会员才能修改远程数据
            if ("1".equals(model.getIsUpload())) {//已同步的，调接口，未同步的，直接改本地数据
                // photoTemporaryPath holds a JSON array of file paths. Each path becomes a File
                // uploaded under "files", and no paths means an empty file list.
                List<File> fs = new ArrayList<>();
                List<String> temLists = JSON.parseArray(model.getPhotoTemporaryPath(), String.class);
                if (StringUtils.isNotEmpty(temLists)) {
                    for (int i = 0; i < temLists.size(); i++) {
                        fs.add(new File(temLists.get(i)));
                    }
                }
                activity.loadingPopup.show();
                OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/forestryFell/updateByUuid")
                        .tag(activity)
                        .cacheKey("cachePostKey")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("uid", model.getUid())
                        .params("uuid", model.getUuid())
                        .params("collectUUID", model.getCollectUUID())
                        .params("feller", model.getFeller())
                        .params("phone", model.getPhone())
                        .params("helper", model.getHelper())
                        .params("treeType", model.getTreeType())
                        .params("numOfPlants", model.getNumOfPlants())
                        .params("remark", model.getRemark())
                        .addFileParams("files", fs)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                activity.handleOkGoError(response);
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                activity.loadingPopup.dismiss();
                                String json = response.body();
                                Log.i("api", json);
                                OkGoResponse userResp = JSON.parseObject(json, OkGoResponse.class);
                                if (userResp.getCode() == 0) {
                                    // On code 0 the reply must carry data with an entity and a
                                    // gpsUserVip, because each one is dereferenced without a null
                                    // check.
                                    BizUpdateSuccDto updateSuccDto = JSON.parseObject(userResp.getData().toString(),
                                            BizUpdateSuccDto.class);
                                    ForestryFellModel newModel = JSON.parseObject(updateSuccDto.getEntity().toString(),
                                            ForestryFellModel.class);
                                    VipUserDto dto = updateSuccDto.getGpsUserVip();
                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(dto.getTotalNum());
                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(dto.getUsedNum());
                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(dto.getUsedSpace().floatValue());
                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(dto.getTotalSpace().floatValue());

                                    // Only remoteImages is taken from the server entity, and the
                                    // other fields keep the edits made on screen. The temporary
                                    // path is cleared, so the next update starts with no pending
                                    // photos.
                                    model.setRemoteImages(newModel.getRemoteImages());
                                    model.setPhotoTemporaryPath("");
                                    activity.showToast("修改成功");
                                    //更新本地数据
                                    DatabaseManager.getInstance().update(model);
                                    // Result code 1 with the "bean" extra hands the saved model
                                    // back to the activity that opened this screen.
                                    Intent dd = new Intent();
                                    dd.putExtra("bean", model);
                                    activity.setResult(1, dd);
                                    activity.finish();
                                } else {
                                    activity.showToast(userResp.getMsg());
                                }
                            }
                        });
            } else {
                // An unsynced record is saved locally even when the gate is true, and no request
                // is made.
                DatabaseManager.getInstance().update(model);
                Intent dd = new Intent();
                dd.putExtra("bean", model);
                activity.setResult(1, dd);
                activity.finish();
                activity.showToast("修改成功");
            }
        } else {
            // With isTrialExpired() false, every edit is local, synced or not.
            DatabaseManager.getInstance().update(model);
            Intent dd = new Intent();
            dd.putExtra("bean", model);
            activity.setResult(1, dd);
            activity.finish();
            activity.showToast("修改成功");
        }
    }

    //批量同步伐区采集到云端
    public static void uploadUnsynced(BaseActivity activity, List<ForestryFellModel> dataList, ForestryFellAdapter adapter) {
        // Uploads only records whose flag is not "1". With isTrialExpired() false, only the
        // member-only dialog is shown.
        if (FeatureGate.isTrialExpired()) {//必须是会员才有相应功能
            if (dataList.size() == 0) {
                activity.showToast("暂无需要同步的数据");
                return;
            }
            List<ForestryFellModel> listUnSyn =
                    dataList.stream().filter(model -> !"1".equals(model.getIsUpload())).collect(Collectors.toList());
            if (listUnSyn.size() == 0) {
                activity.showToast("暂无需要同步的数据");
            } else {
                activity.loadingPopup.show();
                // A one-element array is used because the anonymous callback can capture only
                // effectively final locals, yet the count must grow across responses.
                final int[] successCount = {0};
                // One POST is fired per record without waiting for the previous one, so replies
                // may come back in any order.
                for (int l = 0; l < listUnSyn.size(); l++) {
                    ForestryFellModel model = listUnSyn.get(l);
                    List<File> fs = new ArrayList<>();
                    // Photos for a first upload come from localImages, whereas updateRecord reads
                    // photoTemporaryPath.
                    List<String> temLists = JSON.parseArray(model.getLocalImages(), String.class);
                    if (StringUtils.isNotEmpty(temLists)) {
                        for (int i = 0; i < temLists.size(); i++) {
                            fs.add(new File(temLists.get(i)));
                        }
                    }
                    OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/forestryFell/add")
                            .tag(activity)
                            .isMultipart(true)
                            .cacheKey("cachePostKey")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params("uid", model.getUid()) //用户id
                            .params("uuid", model.getUuid())
                            .params("collectUUID", model.getCollectUUID())
                            .params("feller", model.getFeller())
                            .params("phone", model.getPhone())
                            .params("helper", model.getHelper())
                            .params("treeType", model.getTreeType())
                            .params("numOfPlants", model.getNumOfPlants())
                            .params("remark", model.getRemark())
                            .addFileParams("files", fs)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    activity.handleOkGoError(response);
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The popup is shown once before the loop, so the first
                                    // successful reply dismisses it for the whole batch.
                                    activity.loadingPopup.dismiss();
                                    String json = response.body();
                                    Log.i("api", json);
                                    OkGoResponse userResp = JSON.parseObject(json, OkGoResponse.class);
                                    if (userResp.getCode() == 0) {
                                        BizUpdateSuccDto updateSuccDto = JSON.parseObject(userResp.getData().toString(),
                                                BizUpdateSuccDto.class);
                                        ForestryFellModel newModel = JSON.parseObject(updateSuccDto.getEntity().toString(),
                                                ForestryFellModel.class);
                                        VipUserDto dto = updateSuccDto.getGpsUserVip();
                                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(dto.getTotalNum());
                                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(dto.getUsedNum());
                                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(dto.getUsedSpace().floatValue());
                                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(dto.getTotalSpace().floatValue());

                                        successCount[0]++;
                                        // The count rises only on code 0. With 3 records where the
                                        // second fails, the toasts read "上传成功:1" and then
                                        // "上传成功:2", in whatever order the replies arrive.
                                        activity.showToast("上传成功:" + successCount[0]);
                                        // Matches the reply to list items by uuid, which calls
                                        // equals on each item's uuid, so every item needs a
                                        // non-null uuid. Setting "1" keeps the record out of later
                                        // uploads.
                                        dataList.forEach(oldeModel -> {
                                            if (oldeModel.getUuid().equals(newModel.getUuid())) {
                                                oldeModel.setIsUpload("1");
                                                //修正图片路径
                                                String img = newModel.getImgList();
                                                if (StringUtils.isNotEmpty(img)) {
                                                    // An empty imgList from the server leaves the stored
                                                    // remote images unchanged.
                                                    oldeModel.setRemoteImages(img);
                                                }
                                                //更新本地数据
                                                DatabaseManager.getInstance().update(oldeModel);
                                            }
                                        });
                                        // The whole list is pushed to the adapter again after each
                                        // successful reply.
                                        adapter.setItems(dataList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        activity.showToast(userResp.getMsg());
                                    }
                                }
                            });
                }

            }

        } else {
            DialogHelper.showMemberOnlyDialog(activity);
        }
    }

}
