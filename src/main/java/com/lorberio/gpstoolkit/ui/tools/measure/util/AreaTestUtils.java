/*
 * Keeps locally stored area-measurement records and the server in step, using DatabaseManager for
 * local rows, OkGo POST requests for the server and the adapter for the list on screen. Each
 * record's isUpload flag picks the path: any value other than "1" is treated as local-only and
 * handled without a request, while records marked "1" are deleted or edited through the server
 * first. Each request shows the activity's loading popup before sending and dismisses it in
 * onSuccess. Replies are parsed into OkGoResponse, where code 0 means success and any other code
 * shows the reply's msg as a toast. Delete and upload replies may also refresh the stored point
 * totals.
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
import com.lorberio.gpstoolkit.adapter.AreaTestAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.AreaTestDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 面积测量辅助工具类
 */
public class AreaTestUtils {

    /**
     * 批量删除面积测试记录
     */
    public static void deleteAreaTests(BaseActivity activity, List<AreaTestModel> models,
                                       List<AreaTestModel> selectedModels, AreaTestAdapter adapter, LinearLayout rlEdit) {
        // An empty selection returns at once, with no database change, no request and no toast.
        if (selectedModels.size() == 0) {
            return;
        }

        List<AreaTestModel> uploadedList = new ArrayList<>();
        List<AreaTestModel> unuploadedList = new ArrayList<>();

        // 分类已上传和未上传的数据
        for (AreaTestModel model : selectedModels) {
            // Any flag other than "1", including null, counts as not uploaded; calling equals on
            // the literal keeps a null flag from throwing.
            if (!"1".equals(model.getIsUpload())) {
                unuploadedList.add(model);
            } else {
                uploadedList.add(model);
            }
        }

        // 删除未上传的数据
        unuploadedList.forEach(item -> DatabaseManager.getInstance().delete(item));

        // 如果只有未上传数据，直接删除并提示
        if (unuploadedList.size() > 0 && uploadedList.size() == 0) {
            // Local-only rows were already deleted from the database above, before any request, so
            // here they only leave the shown list. removeAll matches by object, and the adapter
            // leaves select mode while the edit bar is hidden.
            models.removeAll(unuploadedList);
            adapter.setSelectMode(false);
            adapter.setModels(models);
            adapter.notifyDataSetChanged();
            rlEdit.setVisibility(View.GONE);
            activity.showToast("删除成功");
            return;
        }

        // 有已上传数据，需要同步服务器
        String uuids = "";
        // Builds a comma-joined uuid list with a trailing comma, so uploaded uuids a1 and b2 give
        // "a1,b2,". Only uploaded records go into it, because local-only ones in a mixed selection
        // were already deleted above.
        for (AreaTestModel model : uploadedList) {
            uuids += model.getUuid() + ",";
        }

        // The request is tagged with the activity, uses NO_CACHE so each call goes to the network,
        // and sends the uid stored in AppSettings.
        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/areatest/delByUUID")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                .params("uuids", uuids)
                .execute(new StringCallback() {
                    // On failure the activity's handleOkGoError receives the response, and no
                    // uploaded record is removed from the database or the list.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        activity.loadingPopup.dismiss();
                        Log.i("api", response.body());
                        // Point totals are read from the data field and stored before the code is
                        // checked, when the reply carries one.
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        // data is turned back into a string and parsed again as VipUserDto to read
                        // the totals.
                        if (okGoResponse.getData() != null) {
                            VipUserDto vipUserDto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                        }

                        // On code 0, every selected record, whether uploaded or not, is passed to
                        // delete and removed from models by object. The list then leaves select
                        // mode and the edit bar is hidden.
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("删除成功");
                            List<AreaTestModel> deleteList = new ArrayList<>();
                            for (AreaTestModel model : selectedModels) {
                                deleteList.add(model);
                                DatabaseManager.getInstance().delete(model);
                            }
                            models.removeAll(deleteList);
                            adapter.setSelectMode(false);
                            adapter.setModels(models);
                            adapter.notifyDataSetChanged();
                            rlEdit.setVisibility(View.GONE);
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * 同步服务器面积数据到本地
     */
    public static void syncAreaTests(BaseActivity activity, SmartRefreshLayout smartRefreshLayout) {
        // Only vipType 2 is checked. When DateUtils.compareTimestamps of the current time,
        // formatted as yyyyMMddHHmmss, against the stored VIP end time is positive, the method
        // returns with no request, popup or toast. Other vip types skip this check.
        if (AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType() == 2) {
            if (DateUtils.compareTimestamps(
                    new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                    AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime()) > 0) {
                return;
            }
        }

        // Requests all server records for the stored uid.
        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/areatest/listAll")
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
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);

                        // On code 0 the data field is parsed as a list of AreaTestDto. An empty
                        // list still shows the success toast, but it inserts nothing and skips the
                        // refresh.
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("数据同步成功");
                            List<AreaTestDto> areaTestDtoList = JSON.parseArray(
                                    okGoResponse.getData().toString(), AreaTestDto.class);

                            if (areaTestDtoList.size() > 0) {
                                // Each server record is inserted as a new local model already
                                // marked uploaded ("1"). The create time is taken from the end
                                // time, and the point count is not copied from the dto.
                                areaTestDtoList.forEach(item -> {
                                    AreaTestModel areaTestModel = new AreaTestModel();
                                    areaTestModel.setUuid(item.getUuid());
                                    areaTestModel.setUid("" + item.getUid());
                                    // Distance and area are cast to float for the local model, and
                                    // the uid is turned into a string.
                                    areaTestModel.setDistance((float) item.getDistance());
                                    areaTestModel.setArea((float) item.getArea());
                                    areaTestModel.setName(item.getName());
                                    areaTestModel.setIsUpload("1");
                                    areaTestModel.setPoints(item.getPoints());
                                    areaTestModel.setRemark(item.getRemark());
                                    areaTestModel.setStartTime(item.getStartTime());
                                    areaTestModel.setEndTime(item.getEndTime());
                                    areaTestModel.setCreateTime(item.getEndTime());
                                    DatabaseManager.getInstance().insert(areaTestModel);
                                });

                                // The layout's refresh is triggered once, after every record has
                                // been inserted.
                                smartRefreshLayout.autoRefresh();
                            }
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * 更新面积测试记录
     */
    public static void updateAreaTest(BaseActivity activity, AreaTestModel areaTestModel) {
        // 已上传的记录需要同步到服务器
        if (FeatureGate.isTrialExpired() && "1".equals(areaTestModel.getIsUpload())) {
            // The server is updated only when FeatureGate.isTrialExpired() returns true and the
            // record is marked "1". Any other record, or a false gate, takes the local-only branch
            // below. Only uuid, name, area, distance and remark are sent, so points and times stay
            // local.
            AreaTestDto areaTestDto = new AreaTestDto();
            areaTestDto.setUuid(areaTestModel.getUuid());
            areaTestDto.setName(areaTestModel.getName());
            areaTestDto.setArea(areaTestModel.getArea());
            areaTestDto.setDistance(areaTestModel.getDistance());
            areaTestDto.setRemark(areaTestModel.getRemark());

            // The dto goes out as a UTF-8 JSON body rather than form params, so no uid is attached
            // to this request.
            String dtoJson = JSON.toJSONString(areaTestDto);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), dtoJson);

            activity.loadingPopup.show();
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/areatest/updateByUuid")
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
                            OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);

                            // The local row is updated only after the server answers with code 0.
                            // On any other code the edit is not saved locally and the screen stays
                            // open. On success the edited model is returned in the "bean" extra
                            // with result code 1, and the activity finishes.
                            if (okGoResponse.getCode() == 0) {
                                activity.showToast("修改成功");
                                DatabaseManager.getInstance().update(areaTestModel);
                                Intent intent = new Intent();
                                intent.putExtra("bean", areaTestModel);
                                activity.setResult(1, intent);
                                activity.finish();
                            } else {
                                activity.showToast(okGoResponse.getMsg());
                            }
                        }
                    });
        } else {
            // The local-only path gives the same result code 1 and "bean" extra as the server
            // path, but shows no popup and makes no request.
            DatabaseManager.getInstance().update(areaTestModel);
            Intent intent = new Intent();
            intent.putExtra("bean", areaTestModel);
            activity.setResult(1, intent);
            activity.finish();
            activity.showToast("修改成功");
        }
    }

    /**
     * 上传面积测试记录到服务器
     */
    public static void uploadAreaTests(BaseActivity activity, List<AreaTestModel> areaTestModels,
                                       AreaTestAdapter adapter) {
        // When FeatureGate.isTrialExpired() returns false, the member-only dialog is shown and
        // nothing is sent.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }

        // An empty list and a list with no local-only records both end with the same toast and no
        // request.
        if (areaTestModels.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        List<AreaTestDto> list = new ArrayList<>();
        // Only records whose flag is not "1" are uploaded.
        List<AreaTestModel> unuploads = areaTestModels.stream()
                .filter(item -> !"1".equals(item.getIsUpload()))
                .collect(Collectors.toList());

        if (unuploads.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        unuploads.forEach(item -> {
            AreaTestDto areaTestDto = new AreaTestDto();
            areaTestDto.setName(item.getName());
            // localId carries the local database id next to the uuid.
            areaTestDto.setLocalId(item.getId());
            areaTestDto.setUuid(item.getUuid());
            areaTestDto.setDistance(item.getDistance());
            areaTestDto.setArea(item.getArea());
            // pointNum is the length of the points JSON array, so points holding three objects
            // give 3. The points string itself is also sent unchanged.
            areaTestDto.setPointNum(JSON.parseArray(item.getPoints()).size());
            areaTestDto.setPoints(item.getPoints());
            areaTestDto.setStartTime(item.getStartTime());
            areaTestDto.setEndTime(item.getEndTime());
            list.add(areaTestDto);
        });

        // The body has the shape {"uid": ..., "data": [dto, ...]} and is sent as UTF-8 JSON.
        JSONObject resp = new JSONObject();
        resp.put("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid());
        resp.put("data", list);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), resp.toString());

        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/areatest/addBatch")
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
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        // As in delete, the point totals are saved from data whenever it is
                        // present, before the code is checked.
                        if (okGoResponse.getData() != null) {
                            VipUserDto vipUserDto = JSON.parseObject(
                                    okGoResponse.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                        }

                        // On code 0, every model in areaTestModels is set to "1" and updated in
                        // the database, including those that were already uploaded. The adapter
                        // then gets the same list and redraws.
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("上传成功");
                            areaTestModels.forEach(item -> {
                                item.setIsUpload("1");
                                DatabaseManager.getInstance().update(item);
                            });
                            adapter.setModels(areaTestModels);
                            adapter.notifyDataSetChanged();
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }
}
