/*
 * Static helpers that keep locally stored location-camera points (LocCameraModel rows held by
 * DatabaseManager) in step with a remote API through OkGo POST requests, and update the calling
 * BaseActivity's views. An isUpload value of "1" marks a row the server holds. Rows without that
 * mark are deleted or edited locally only. Marked rows need a server call, and the local database
 * and UI change only after that call succeeds. Each reply is parsed with fastjson into
 * OkGoResponse, where code 0 means success and any other code shows getMsg() as a toast;
 * VipUserDto quota figures in a reply are copied into AppSettings.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.adapter.LocCameraAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.LocCameraDto;
import com.lorberio.gpstoolkit.bean.dto.LocCameraUpdateSuccDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.dialog.VipPayDialog;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no state; every method is static and relies on the passed activity for toasts, the
 * loadingPopup, setResult and finish.
 */
public class LocCameraHelper {
    /** 清空所有坐标相机备注点 */
    @SuppressWarnings("unchecked")
    public static void clearAll(final BaseActivity activity, final LinearLayout emptyLayout, final RecyclerView recyclerView, final LinearLayout toolbarLayout) {
        // Nothing is deleted until the user presses the confirm button; the null cancel listener
        // means Cancel only closes the dialog.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。", "取消", "清空", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // findAll's result is cast through List<?> to the model type, which is why
                        // the method suppresses unchecked warnings.
                        List<LocCameraModel> listAll = (List<LocCameraModel>) (List<?>) DatabaseManager.getInstance().findAll(LocCameraModel.class);
                        // The list is split on isUpload; "1".equals is null-tolerant, so a null or
                        // any other value counts as unsynced.
                        List<LocCameraModel> listHasSync = listAll.stream().filter(f -> "1".equals(f.getIsUpload())).collect(Collectors.toList());
                        List<LocCameraModel> listNoSync = listAll.stream().filter(f -> !"1".equals(f.getIsUpload())).collect(Collectors.toList());

                        // Unsynced rows exist only on the device, so they are removed locally at
                        // once, before any server call, and stay removed even if the request below
                        // fails.
                        listNoSync.forEach(f -> DatabaseManager.getInstance().delete(f));

                        // The request is skipped only when there were unsynced rows and no synced
                        // ones: 3 unsynced and 0 synced finishes here, but 2 unsynced and 1 synced
                        // goes on to the server. An empty table (0 and 0) also goes on to the
                        // server.
                        if (listNoSync.size() > 0 && listHasSync.size() == 0){
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            toolbarLayout.setVisibility(View.GONE);

                            activity.showToast("删除成功");
                            return;
                        }

                        activity.loadingPopup.show();
                        // Only the uid is sent, with no list of point ids.
                        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/loccamera/delAll")
                                .tag(activity)
                                .cacheKey("cachePostKey")
                                .cacheMode(CacheMode.NO_CACHE)
                                .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        // Failures go to the activity's shared handler; the local
                                        // table then keeps the synced rows.
                                        activity.handleOkGoError(response);
                                    }
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        activity.loadingPopup.dismiss();
                                        Log.i("api", response.body());
                                        OkGoResponse res = JSON.parseObject(response.body(), OkGoResponse.class);
                                        // The quota figures are copied whenever data is present,
                                        // before the code is checked, so an error reply that
                                        // carries data still updates AppSettings.
                                        if (res.getData() != null) {
                                            VipUserDto vip = JSON.parseObject(res.getData().toString(), VipUserDto.class);
                                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vip.getTotalNum());
                                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vip.getUsedNum());
                                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vip.getUsedSpace().floatValue());
                                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vip.getTotalSpace().floatValue());
                                        }

                                        if (res.getCode() == 0){
                                            activity.showToast("删除成功");

                                            List<LocCameraModel> datas = new ArrayList<>();
                                            // The whole table, synced rows included, is cleared
                                            // only after the server reports code 0.
                                            DatabaseManager.getInstance().deleteAll(LocCameraModel.class);

                                            recyclerView.setVisibility(View.GONE);
                                            emptyLayout.setVisibility(View.VISIBLE);
                                            toolbarLayout.setVisibility(View.GONE);
                                        }else{
                                            activity.showToast(res.getMsg());
                                        }
                                    }
                                });
                    }
                }, null, false)
                .show();
    }

    /**
     * Deletes the rows at selectedPositions, which are indexes into locCameraModels, the list
     * backing the adapter. It follows the same split between local-only rows and server-held rows
     * as clearAll.
     */
    @SuppressWarnings("unchecked")
    public static void deleteSelected(
            final BaseActivity activity,
            final List<LocCameraModel> locCameraModels,
            final List<Integer> selectedPositions,
            final LocCameraAdapter adapter,
            final LinearLayout emptyLayout
    ) {
        // No selection means no database, network or UI change.
        if (selectedPositions.size() == 0)
            return;

        // 未同步
        List<LocCameraModel> toRemoveNoSynToDb = new ArrayList<>();
        // 已同步
        List<LocCameraModel> toRemoveSynedToDb = new ArrayList<>();

        // Every index must be within locCameraModels, or get throws IndexOutOfBoundsException.
        for (Integer index : selectedPositions) {
            if ("1".equals(locCameraModels.get(index).getIsUpload())) {
                toRemoveSynedToDb.add(locCameraModels.get(index));
            } else {
                toRemoveNoSynToDb.add(locCameraModels.get(index));
            }
        }

        // Unsynced rows are removed from the database before knowing whether a server call is
        // needed.
        toRemoveNoSynToDb.forEach(f -> {
            DatabaseManager.getInstance().delete(f);
        });

        // With only unsynced rows selected, the list, the adapter and its selection mode are
        // updated locally, and no request is made.
        if (toRemoveNoSynToDb.size() > 0 && toRemoveSynedToDb.size() == 0) {
            locCameraModels.removeAll(toRemoveNoSynToDb);
            adapter.setSelectable(false);
            adapter.setLocCameraModels(locCameraModels);
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);

            activity.showToast("删除成功");
            return;
        }

        // The server-held rows are joined as uuid followed by a comma, so two rows give "a,b,"
        // with a trailing comma.
        String uuids = "";
        for (LocCameraModel model : toRemoveSynedToDb) {
            uuids += model.getUuid() + ",";
        }

        activity.loadingPopup.show();
        // The loadingPopup is shown here and dismissed in onSuccess.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/loccamera/delByUUID")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                .params("uuids", uuids)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.handleOkGoError(response);
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        activity.loadingPopup.dismiss();
                        Log.i("api", response.body());

                        OkGoResponse res = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (res.getData() != null) {
                            VipUserDto vip = JSON.parseObject(res.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vip.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vip.getUsedNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vip.getUsedSpace().floatValue());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vip.getTotalSpace().floatValue());
                        }
                        if (res.getCode() == 0){
                            activity.showToast("删除成功");

                            // 统一删除UI数据 = 未同步 + 已同步数据
                            List<LocCameraModel> toRemove = new ArrayList<>();
                            // The same selectedPositions are read when the reply arrives, so they
                            // must still match locCameraModels at that time. Every selected row,
                            // synced or not, is deleted from the database and collected here.
                            for (Integer index : selectedPositions) {
                                toRemove.add(locCameraModels.get(index));
                                DatabaseManager.getInstance().delete(locCameraModels.get(index));
                            }
                            // Rows are removed only after the loop, because removing inside it
                            // would shift the indexes still being read.
                            locCameraModels.removeAll(toRemove);
                            adapter.setSelectable(false);
                            adapter.setLocCameraModels(locCameraModels);
                            adapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.GONE);
                        }else{
                            activity.showToast(res.getMsg());
                        }
                    }
                });
    }

    /**
     * Pulls the user's full point list from the server and inserts each entry locally as an
     * uploaded row. It then triggers refreshLayout.autoRefresh so the list reloads.
     */
    public static void syncFromServer(final BaseActivity activity, final SmartRefreshLayout refreshLayout) {
        // The current time is formatted as 14 digits (year to second) so it can be compared with
        // the stored VIP end time string.
        String nowRegTime = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // The method returns silently, with no toast, when getVipType() is 2 and compareTimestamps
        // of now against the VIP end time is positive.
        if (AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType() == 2 &&
                DateUtils.compareTimestamps(nowRegTime, AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime()) > 0) {
            return;
        }

        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/loccamera/listAll")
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
                        activity.loadingPopup.dismiss();
                        Log.i("api", response.body());

                        OkGoResponse res = JSON.parseObject(response.body(), OkGoResponse.class);
                        // This method reads no quota figures; only the point rows in data are
                        // used.
                        if (res.getCode() == 0){
                            activity.showToast("数据同步成功");

                            // 把服务器的数据保存到本地
                            List<LocCameraDto> rows = JSON.parseArray(res.getData().toString() ,LocCameraDto.class);
                            if (rows.size() > 0){
                                rows.forEach(f -> {
                                    LocCameraModel lm = new LocCameraModel();
                                    lm.setUuid(f.getUuid());
                                    // The server's numeric uid is turned into the String form the
                                    // model stores by concatenating it with "".
                                    lm.setUid(f.getUid() + "");
                                    lm.setHeight(f.getHeight());
                                    lm.setLat(f.getLat());
                                    lm.setLng(f.getLng());
                                    lm.setName(f.getName());
                                    lm.setAddr(f.getAddr());
                                    lm.setSatellite(f.getSatelliteNum());
                                    // Marking the row "1" makes later edits and deletes of it go
                                    // through the server.
                                    lm.setIsUpload("1");
                                    lm.setRemark(f.getRemark());
                                    lm.setImgList(f.getImgList());
                                    lm.setCreateTime(f.getCreateTime());
                                    DatabaseManager.getInstance().insert(lm);
                                });
                                // The reload is triggered only when at least one row was inserted.
                                refreshLayout.autoRefresh();
                            }
                        }else{
                            activity.showToast(res.getMsg());
                        }
                    }
                });
    }

    /**
     * Saves an edited point. The server branch runs only when FeatureGate.isTrialExpired() returns
     * true and the row is marked uploaded; every other case updates the local row only. Both paths
     * return the model to the parent screen as extra "bean" with result code 1 and finish the
     * activity.
     */
    public static void saveEdit(final BaseActivity activity, LocCameraModel _model) {
        // 是已经同步过的，提交服务器
        if (FeatureGate.isTrialExpired() &&
                "1".equals(_model.getIsUpload())) {
            LocCameraDto dto = new LocCameraDto();
            // The stored uid must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            dto.setUid(Integer.valueOf(_model.getUid()));
            dto.setUuid(_model.getUuid());
            dto.setName(_model.getName());
            dto.setAddr(_model.getAddr());
            dto.setHeight(_model.getHeight());
            dto.setLat(_model.getLat());
            dto.setLng(_model.getLng());
            dto.setRemark(_model.getRemark());

            List<java.io.File> files = new ArrayList<>();

            // 有新的临时文件，作为上传参数提交服务器
            if (StringUtils.isNotEmpty(_model.getPhotoTemporaryPath())) {
                String[] paths = _model.getPhotoTemporaryPath().split(",");
                for (int i = 0; i < paths.length; i++) {
                    files.add(new File(paths[i]));
                }
            }

            activity.loadingPopup.show();
            // The request carries the edited fields, the current imgList and any new photo files.
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/loccamera/updateByUuid")
                    .tag(activity)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", dto.getUid())
                    .params("uuid", dto.getUuid())
                    .params("loccameraname", dto.getName())
                    .params("addr", dto.getAddr())
                    .params("lng", dto.getLng())
                    .params("lat", dto.getLat())
                    .params("height", dto.getHeight())
                    .params("remark", dto.getRemark())

                    .params("imgList", _model.getImgList())

                    .addFileParams("files", files)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            activity.handleOkGoError(response);
                        }
                        @Override
                        public void onSuccess(Response<String> response) {
                            activity.loadingPopup.dismiss();
                            Log.i("api", response.body());

                            OkGoResponse res = JSON.parseObject(response.body(),OkGoResponse.class);
                            // Quota figures are read from the nested gpsUserVip object, and only
                            // on success.
                            if (res.getCode() == 0) {
                                // 服务器的更新后数据
                                LocCameraUpdateSuccDto updateSuccDto =
                                        JSON.parseObject(res.getData().toString(), LocCameraUpdateSuccDto.class);
                                LocCameraDto sever = updateSuccDto.getGpsLocCamera();
                                // VIP实际数据
                                VipUserDto vip = updateSuccDto.getGpsUserVip();
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vip.getTotalNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vip.getUsedNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vip.getUsedSpace().floatValue());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vip.getTotalSpace().floatValue());

                                // The server's imgList replaces the local one. The temporary paths
                                // are cleared so the same files are not sent again on the next
                                // edit.
                                _model.setImgList(sever.getImgList());
                                _model.setPhotoTemporaryPath("");

                                activity.showToast("修改成功");
                                // 更新本地数据库
                                DatabaseManager.getInstance().update(_model);
                                // 回调
                                Intent i = new Intent();
                                // 把修改后的对象返回给父页面
                                i.putExtra("bean", _model);
                                // Result code 1 with the "bean" extra is how the parent receives
                                // the updated object.
                                activity.setResult(1, i);
                                activity.finish();
                            } else {
                                activity.showToast(res.getMsg());
                            }
                        }
                 });
        }else{
            // 只是修改本地数据
            DatabaseManager.getInstance().update(_model);
            // The database is updated before the temporary path is cleared, so the stored row
            // keeps the paths while the returned bean carries an empty value.
            _model.setPhotoTemporaryPath("");
            Intent i = new Intent();
            // 把修改后的对象返回给父页面
            i.putExtra("bean", _model);
            activity.setResult(1, i);
            activity.finish();

            activity.showToast("修改成功");
        }
    }

    /**
     * Uploads every row not yet marked "1", sending one request per row. It marks each row
     * uploaded as its reply succeeds.
     */
    public static void uploadUnsynced(final BaseActivity activity, List<LocCameraModel> datas, LocCameraAdapter adapter) {
        // When isTrialExpired() returns false, the pay dialog is shown instead and nothing is
        // uploaded.
        if (!FeatureGate.isTrialExpired()) {
            VipPayDialog.show(activity);
            return;
        }

        // An empty list and a list with no unsynced rows give the same toast.
        if (datas.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        // 筛选出未同步的
        List<LocCameraModel> tempData = datas.stream().filter(f -> !"1".equals(f.getIsUpload())).collect(Collectors.toList());
        if (tempData.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        // Each DTO copies the local id and photoPath along with the point fields. Only the fields
        // passed to params below and the photo files reach the server.
        List<LocCameraDto> listDto = new ArrayList<>();
        tempData.forEach(f -> {
            LocCameraDto dto = new LocCameraDto();
            dto.setUid(Integer.valueOf(f.getUid()));
            dto.setName(f.getName());
            dto.setAddr(f.getAddr());
            dto.setLocalId(f.getId());
            dto.setUuid(f.getUuid());
            dto.setLat(f.getLat());
            dto.setLng(f.getLng());
            dto.setSatelliteNum(f.getSatellite());
            dto.setHeight(f.getHeight());
            dto.setCreateTime(f.getCreateTime());
            dto.setRemark(f.getRemark());
            dto.setPhotoPath(f.getPhotoPath());

            listDto.add(dto);
        });

        activity.loadingPopup.show();

        // A one-element array serves as a mutable counter the callbacks can change. It counts
        // successes in reply order, so the third success toasts "上传成功:3".
        int[] success = {0};
        // All requests are started in this loop without waiting for each other, so their replies
        // can arrive in any order.
        for (int i = 0; i < listDto.size();i++) {
            LocCameraDto dto = (LocCameraDto) listDto.get(i);
            List<java.io.File> files = new ArrayList<>();
            // photoPath must be non-null, and each comma-separated entry becomes one file part.
            String[] paths = dto.getPhotoPath().split(",");
            for (int j = 0; j < paths.length; j++) {
                files.add(new java.io.File(paths[j]));
            }

            // isMultipart(true) forces a multipart body.
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/loccamera/add")
                    .tag(activity)
                    .isMultipart(true)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", dto.getUid())
                    .params("uuid", dto.getUuid())
                    .params("loccameraname", dto.getName())
                    .params("addr", dto.getAddr())
                    .params("lng", dto.getLng())
                    .params("lat", dto.getLat())
                    .params("height", dto.getHeight())
                    .params("remark", dto.getRemark())
                    .addFileParams("files", files)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            activity.handleOkGoError(response);
                        }
                        @Override
                        public void onSuccess(Response<String> r) {
                            // The popup is dismissed on every successful reply, so it closes when
                            // the first reply arrives.
                            activity.loadingPopup.dismiss();
                            Log.i("api", r.body());

                            OkGoResponse res = JSON.parseObject(r.body(),OkGoResponse.class);
                            if (res.getCode() == 0) {
                                // 返回的服务器信息，更新到UI相关的地方
                                LocCameraUpdateSuccDto updateSuccDto =
                                        JSON.parseObject(res.getData().toString(), LocCameraUpdateSuccDto.class);
                                LocCameraDto sever = updateSuccDto.getGpsLocCamera();
                                // VIP实际数据
                                VipUserDto vip = updateSuccDto.getGpsUserVip();
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vip.getTotalNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vip.getUsedNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vip.getUsedSpace().floatValue());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vip.getTotalSpace().floatValue());

                                success[0]++;
                                activity.showToast("上传成功:"+success[0]);

                                // The reply is matched to its row by uuid across the whole datas
                                // list, so every row must have a non-null uuid. A matched row is
                                // marked uploaded, takes the server's imgList and is written back
                                // to the database.
                                datas.forEach(f -> {
                                    if (f.getUuid().equals(sever.getUuid())) {
                                        f.setIsUpload("1");
                                        // 更新图片列表并写回数据库
                                        f.setImgList(sever.getImgList());
                                        DatabaseManager.getInstance().update(f);
                                    }
                                });

                                // The adapter is reset with the same list and fully redrawn after
                                // each successful reply.
                                adapter.setLocCameraModels(datas);
                                adapter.notifyDataSetChanged();
                            } else {
                                activity.showToast(res.getMsg());
                            }
                        }
                    });
        }
    }
}
