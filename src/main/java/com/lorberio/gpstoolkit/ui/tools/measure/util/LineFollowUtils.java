/*
 * Keeps saved line-follow records in step between the local database and the server's line-follow
 * API, and refreshes the list screen to match. Each public method is static and takes the calling
 * BaseActivity, which it uses for the loading popup, toasts, error handling and, on update, for
 * returning a result and finishing. Every server call posts with OkGo and reads the reply as an
 * OkGoResponse whose code 0 means success; any other code shows the server's msg. A record's
 * isUpload flag decides the path: "1" means the server already holds it, anything else means it
 * exists only locally. Delete and upload also copy the point quota from the reply into
 * AppSettings.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.adapter.LineFollowAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.LineFollowDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stateless helper; everything it needs comes in through parameters or the AppSettings and
 * DatabaseManager singletons.
 */
public class LineFollowUtils {
    /**
     * Deletes the selected records, removing local-only ones from the database at once and sending
     * uploaded ones to the server by UUID. lineFollowModels is the adapter's backing list and is
     * edited in place, so the caller's list and the adapter stay the same object.
     */
    public static void deleteLineFollows(
            final BaseActivity activity,
            final List<LineFollowModel> lineFollowModels,
            List<LineFollowModel> selectedModels,
            final LineFollowAdapter lineFollowAdapter,
            final LinearLayout lineFollowDeleteLayout) {
        // An empty selection does nothing: no toast and no request.
        if (selectedModels.size() == 0) {
            return;
        }
        final List<LineFollowModel> uploadedModels = new ArrayList<>();
        final List<LineFollowModel> localModels = new ArrayList<>();
        // Splits the selection by the isUpload flag; any value other than "1", null included,
        // counts as local.
        for (LineFollowModel model : selectedModels) {
            if (!"1".equals(model.getIsUpload())) {
                localModels.add(model);
            } else {
                uploadedModels.add(model);
            }
        }
        //删除本地-------------------
        localModels.forEach(localModel -> {
            DatabaseManager.getInstance().delete(localModel);
        });
        // With no uploaded records in the selection, the screen is updated right here and no
        // request is sent. A mixed selection falls through, and the local rows have by then
        // already been deleted from the database whatever the request later returns.
        if (localModels.size() > 0 && uploadedModels.size() == 0) {
            lineFollowModels.removeAll(localModels);
            lineFollowAdapter.setSelectable(false);
            lineFollowAdapter.setLineFollowModels(lineFollowModels);
            lineFollowAdapter.notifyDataSetChanged();
            lineFollowDeleteLayout.setVisibility(View.GONE);
            activity.showToast("删除成功");
            return;
        }
        // Joins the UUIDs with a trailing comma, so UUIDs a and b are sent as "a,b,".
        String uuids = "";
        for (LineFollowModel uploadedModel : uploadedModels) {
            uuids = uuids + uploadedModel.getUuid() + ",";
        }
        //删除服务器---------------
        activity.loadingPopup.show();
        // The request is tagged with the activity so OkGo can tie it to that screen; NO_CACHE
        // makes each call reach the server.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linefollow/delByUUID")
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
                        // When the reply carries data, it is read as a VipUserDto and its total
                        // and used counts overwrite the point quota kept in AppSettings, before
                        // the result code is even checked.
                        OkGoResponse resultRsp = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (resultRsp.getData() != null) {
                            VipUserDto userDto = JSON.parseObject(resultRsp.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(userDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum((userDto.getUsedNum()));
                        }
                        switch (resultRsp.getCode()) {
                            case 0:
                                activity.showToast("删除成功");
                                // On success every selected record is deleted from the database
                                // and removed from the list, the local-only ones too. The adapter
                                // then leaves selection mode and the delete bar is hidden, as in
                                // the local-only branch.
                                final List<LineFollowModel> deletedModels = new ArrayList<>();
                                for (LineFollowModel deletedModel : selectedModels) {
                                    deletedModels.add(deletedModel);
                                    DatabaseManager.getInstance().delete(deletedModel);
                                }
                                lineFollowModels.removeAll(deletedModels);
                                lineFollowAdapter.setSelectable(false);
                                lineFollowAdapter.setLineFollowModels(lineFollowModels);
                                lineFollowAdapter.notifyDataSetChanged();
                                lineFollowDeleteLayout.setVisibility(View.GONE);
                                break;
                            default:
                                activity.showToast(resultRsp.getMsg());
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches every record the server holds for the current uid and inserts each into the local
     * database. The refresh layout is then triggered so the list reloads from storage.
     */
    public static void syncLineFollowsFromServer(final BaseActivity activity,
                                                 final SmartRefreshLayout lineFollowRefreshLayout) {
        // Only for vipType 2 the stored end time is compared with the current time, both as
        // 14-digit yyyyMMddHHmmss strings. A positive result from compareTimestamps ends the
        // method quietly, with no request and no toast.
        if (AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType() == 2) {
            //vip会员-------
            String nowTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String vipEndTime = AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime();

            int result = DateUtils.compareTimestamps(nowTimeStamp, vipEndTime);
            if (result > 0) {
                return;
            }
        }
        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linefollow/listAll")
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
                        OkGoResponse resultRsp = JSON.parseObject(response.body(), OkGoResponse.class);
                        switch (resultRsp.getCode()) {
                            case 0:
                                activity.showToast("数据同步成功");
                                // Data is expected to be a JSON array of LineFollowDto. If it
                                // holds no items, the success toast still shows but nothing is
                                // inserted or refreshed.
                                List<LineFollowDto> lineTestDtos = JSON.parseArray(resultRsp.getData().toString(), LineFollowDto.class);
                                if (lineTestDtos.size() > 0) {
                                    lineTestDtos.forEach(lineTestDto -> {
                                        LineFollowModel lineFollowModel = new LineFollowModel();
                                        lineFollowModel.setUuid(lineTestDto.getUuid());
                                        lineFollowModel.setUid(lineTestDto.getUid() + "");
                                        lineFollowModel.setDistance((float) lineTestDto.getDistance());
                                        lineFollowModel.setHeightMax((float) lineTestDto.getHeightMax());
                                        lineFollowModel.setHeightMin((float) lineTestDto.getHeightMin());
                                        lineFollowModel.setName(lineTestDto.getName());
                                        // Rows from the server are flagged "1" so later delete and
                                        // update calls treat them as server records and address
                                        // them by UUID.
                                        lineFollowModel.setIsUpload("1");
                                        lineFollowModel.setPoints(lineTestDto.getPoints());
                                        lineFollowModel.setRemark(lineTestDto.getRemark());
                                        lineFollowModel.setStartTime(lineTestDto.getStartTime());
                                        lineFollowModel.setEndTime(lineTestDto.getEndTime());
                                        // The create time is taken from the server record's end
                                        // time, because the DTO is read for no separate create
                                        // time here.
                                        lineFollowModel.setCreateTime(lineTestDto.getEndTime());
                                        DatabaseManager.getInstance().insert(lineFollowModel);
                                    });
                                    // autoRefresh runs only after inserts, so an empty server list
                                    // leaves the screen as it is.
                                    lineFollowRefreshLayout.autoRefresh();
                                }
                                break;
                            default:
                                activity.showToast(resultRsp.getMsg());
                                break;
                        }
                    }
                });
    }

    /**
     * Saves an edited record and closes the editing screen, handing the record back under the
     * extra "bean" with result code 1. The server is updated first only when the record is flagged
     * as uploaded and FeatureGate.isTrialExpired() returns true.
     */
    public static void updateLineFollow(
            final BaseActivity activity,
            final LineFollowModel lineFollowModel) {
        // If either check fails, the else branch saves locally only, even for a record the server
        // already holds.
        if (FeatureGate.isTrialExpired() && "1".equals(lineFollowModel.getIsUpload())) {
            //更新线上
            LineFollowDto lineFollowDto = new LineFollowDto();
            lineFollowDto.setUuid(lineFollowModel.getUuid());
            lineFollowDto.setName(lineFollowModel.getName());
            lineFollowDto.setDistance(lineFollowModel.getDistance());
            lineFollowDto.setHeightMax(lineFollowModel.getHeightMax());
            lineFollowDto.setHeightMin(lineFollowModel.getHeightMin());
            lineFollowDto.setRemark(lineFollowModel.getRemark());

            // Only uuid, name, distance, the two heights and remark are sent as the JSON body,
            // with no uid param; points and times are not part of the update.
            String pointsDataStr = JSON.toJSONString(lineFollowDto);
            // 创建JSON请求体
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pointsDataStr);

            activity.loadingPopup.show();
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linefollow/updateByUuid")
                    .tag(activity)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .upRequestBody(requestBody)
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
                            OkGoResponse resultRsp = JSON.parseObject(response.body(), OkGoResponse.class);
                            switch (resultRsp.getCode()) {
                                case 0:
                                    activity.showToast("修改成功");
                                    // The local row is changed only after the server accepts the
                                    // edit. On any other code the screen stays open and keeps the
                                    // unsaved edit.
                                    DatabaseManager.getInstance().update(lineFollowModel);
                                    Intent backIntent = new Intent();
                                    backIntent.putExtra("bean", lineFollowModel);
                                    activity.setResult(1, backIntent);
                                    activity.finish();
                                    break;
                                default:
                                    activity.showToast(resultRsp.getMsg());
                                    break;
                            }
                        }
                    });
        } else {
            // Local save: same database update and result as the server path, but without a
            // request, and the toast is shown after finish().
            DatabaseManager.getInstance().update(lineFollowModel);
            Intent backIntent = new Intent();
            backIntent.putExtra("bean", lineFollowModel);
            activity.setResult(1, backIntent);
            activity.finish();
            activity.showToast("修改成功");
        }

    }

    /**
     * Sends all records not yet uploaded in one batch, then marks the list as uploaded.
     * lineFollowModels is the list shown by the adapter.
     */
    public static void uploadLineFollows(
            final BaseActivity activity,
            final List<LineFollowModel> lineFollowModels,
            final LineFollowAdapter lineFollowAdapter) {
        // The upload goes ahead only when FeatureGate.isTrialExpired() returns true; otherwise the
        // member-only dialog is shown and nothing is sent.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }
        if (lineFollowModels.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }
        final List<LineFollowDto> lineFollowDtos = new ArrayList<>();
        // Keeps records whose isUpload is not "1"; if the list is empty or every record is already
        // uploaded, the same "nothing to sync" toast is shown.
        List<LineFollowModel> localLineFollows = lineFollowModels.stream().filter(pointModel -> !"1".equals(pointModel.getIsUpload())).collect(Collectors.toList());
        if (localLineFollows.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }
        localLineFollows.forEach(lineFollowModel -> {
            LineFollowDto newLineFollowDto = new LineFollowDto();
            newLineFollowDto.setName(lineFollowModel.getName());
            //本地数据
            newLineFollowDto.setLocalId(lineFollowModel.getId());
            newLineFollowDto.setUuid(lineFollowModel.getUuid());
            newLineFollowDto.setDistance(lineFollowModel.getDistance());
            newLineFollowDto.setHeightMin(lineFollowModel.getHeightMin());
            newLineFollowDto.setHeightMax(lineFollowModel.getHeightMax());
            newLineFollowDto.setRemark(lineFollowModel.getRemark());
            // pointNum is the length of the points JSON array, so a points string holding three
            // objects gives 3. Points must be a parseable JSON array string.
            newLineFollowDto.setPointNum(JSON.parseArray(lineFollowModel.getPoints()).size());
            newLineFollowDto.setPoints(lineFollowModel.getPoints());
            newLineFollowDto.setStartTime(lineFollowModel.getStartTime());
            newLineFollowDto.setEndTime(lineFollowModel.getEndTime());
            lineFollowDtos.add(newLineFollowDto);
        });
        // Body shape: {"uid": ..., "data": [ ...dto... ]}, posted as application/json instead of
        // form params.
        JSONObject dataJSON = new JSONObject();
        dataJSON.put("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid());
        dataJSON.put("data", lineFollowDtos);
        // 创建JSON请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJSON.toString());

        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linefollow/addBatch")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .upRequestBody(requestBody)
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
                        OkGoResponse resultRsp = JSON.parseObject(response.body(), OkGoResponse.class);
                        // As in delete, a non-null data field replaces the stored point total and
                        // used counts.
                        if (resultRsp.getData() != null) {
                            VipUserDto userDto = JSON.parseObject(resultRsp.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(userDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum((userDto.getUsedNum()));
                        }
                        switch (resultRsp.getCode()) {
                            case 0:
                                activity.showToast("上传成功");
                                // On success every record in the passed list is set to "1" and
                                // written back, including ones that were already uploaded, then
                                // the adapter is refreshed.
                                lineFollowModels.forEach(lineFollowModel -> {
                                    lineFollowModel.setIsUpload("1");
                                    DatabaseManager.getInstance().update(lineFollowModel);
                                });
                                lineFollowAdapter.setLineFollowModels(lineFollowModels);
                                lineFollowAdapter.notifyDataSetChanged();
                                break;
                            default:
                                activity.showToast(resultRsp.getMsg());
                                break;
                        }
                    }
                });
    }
}
