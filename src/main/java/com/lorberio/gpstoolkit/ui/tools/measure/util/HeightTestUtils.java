/*
 * Runs the height-test record actions: clearing all records, deleting a selection, pulling records
 * from the server, saving an edited record and batch-uploading records not yet uploaded. Each
 * static method takes the calling BaseActivity plus views or lists from its screen, then mixes
 * local DatabaseManager calls with OkGo POST requests to paths under AppConstants.apiBaseUrl. A
 * record's isUpload value decides its path: "1" means the server holds a copy, so delete and
 * update also go to the server, while any other value keeps the work local. Replies are parsed
 * with fastjson into OkGoResponse, where code 0 means success and a non-null data field may carry
 * point quota counts that are written back into AppSettings.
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
import com.lzy.okgo.request.PostRequest;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.adapter.HeightTestAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.HeightTestDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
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
 * 高程测试的工具类
 */
public class HeightTestUtils {

    /**
     * 清空
     */
    public static void confirmClearAll(BaseActivity context, LinearLayout emptyLayout, RecyclerView recyclerView, LinearLayout footerLayout) {
        // Builds a confirm popup with an empty title, a cancel button and a clear button; nothing
        // is deleted or sent until the user taps clear, which runs onConfirm.
        new com.lxj.xpopup.XPopup.Builder(context)
                .isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("",
                        "确认要清空吗？清空后将永久无法找回，请谨慎操作。",
                        "取消", "清空", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The loading popup is shown before the request, and onSuccess
                                // dismisses it; onError passes the response to the activity's
                                // handleOkGoError.
                                context.loadingPopup.show();
                                String url = AppConstants.apiBaseUrl + "/api/gps/heighttest/delAll";
                                // The casts are needed because the raw PostRequest type makes each
                                // builder call return its erased base request type, so the chain
                                // must be cast back to PostRequest before execute. Only the uid
                                // from AppSettings is sent, so the server decides which records to
                                // clear.
                                PostRequest post = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(context))
                                        .cacheKey("cachePostKey"))
                                        .cacheMode(CacheMode.NO_CACHE))
                                        .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid());
                                post.execute(new StringCallback() {
                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        context.handleOkGoError(response);
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        context.loadingPopup.dismiss();
                                        Log.i("api", response.body());
                                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                                        // A non-null data field is read as a VipUserDto whose
                                        // total and used counts replace the stored point quota,
                                        // and this happens before the result code is checked.
                                        if (okGoResponse.getData() != null) {
                                            VipUserDto dto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(dto.getTotalNum());
                                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(dto.getUsedNum());
                                        }
                                        // Local rows are removed only on code 0, so a rejected
                                        // request leaves the database and views unchanged and
                                        // shows the server's msg instead.
                                        if (okGoResponse.getCode() == 0) {
                                            context.showToast("删除成功");
                                            List<Object> models = new ArrayList<>();
                                            //删除数据库
                                            DatabaseManager.getInstance().deleteAll(HeightTestModel.class);
                                            // Instead of refreshing an adapter, the list view is
                                            // hidden, the empty view shown and the footer hidden.
                                            recyclerView.setVisibility(View.GONE);
                                            emptyLayout.setVisibility(View.VISIBLE);
                                            footerLayout.setVisibility(View.GONE);
                                        } else {
                                            context.showToast(okGoResponse.getMsg());
                                        }
                                    }
                                });
                            }
                        }, null, false)
                .show();
    }

    /**
     * 删除选中
     */
    public static void deleteSelected(BaseActivity context, List<HeightTestModel> models, List<HeightTestModel> selectModels, HeightTestAdapter recordAdapter, LinearLayout emptyLayout) {
        // An empty selection returns at once, with no toast, no database change and no request.
        if (selectModels.size() == 0) {
            return;
        }

        // Splits the selection by isUpload: "1" goes to serverModels, any other value, null
        // included, goes to localModels. For example, three selected records of which two are
        // uploaded give one local and two server records.
        List<HeightTestModel> localModels = new ArrayList<>();
        List<HeightTestModel> serverModels = new ArrayList<>();
        for (HeightTestModel model : selectModels) {
            if (!"1".equals(model.getIsUpload())) {
                localModels.add(model);
            } else {
                serverModels.add(model);
            }
        }
        //先删除本地的
        localModels.stream().forEach(record -> {
            // Records never uploaded are deleted from the database before any network call, so
            // they are gone locally even if the later request fails, while they stay in the shown
            // list until a success.
            DatabaseManager.getInstance().delete(record);
        });

        //只有未上传的数据时 不需要请求网络
        if (localModels.size() > 0 && serverModels.size() == 0) {
            models.removeAll(localModels);
            recordAdapter.setSelectMode(false);
            recordAdapter.setModels(models);
            recordAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);

            context.showToast("删除成功");
            return;
        }
        // Joins the uuids with a comma after each one, so uuids u1 and u2 give "u1,u2," with a
        // trailing comma.
        StringBuffer uuids = new StringBuffer();
        for (HeightTestModel model : serverModels) {
            uuids.append(model.getUuid()).append(",");
        }
        //再删除网络的
        String url = AppConstants.apiBaseUrl + "/api/gps/heighttest/delByUUID";
        context.loadingPopup.show();
        // Same request setup as the clear call, with the joined uuids added as a second form
        // parameter.
        PostRequest post = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(context))
                .cacheKey("cachePostKey"))
                .cacheMode(CacheMode.NO_CACHE))
                .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid()))
                .params("uuids", uuids.toString());

        post.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                context.handleOkGoError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                context.loadingPopup.dismiss();
                Log.i("api", response.body());
                OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                if (okGoResponse.getData() != null) {
                    VipUserDto dto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(dto.getTotalNum());
                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(dto.getUsedNum());
                }
                if (okGoResponse.getCode() == 0) {
                    context.showToast("删除成功");
                    List<HeightTestModel> removeModels = new ArrayList<>();
                    // On success every selected record, local ones included, is deleted from the
                    // database and collected for removal, so local records get a second delete
                    // call after the one above.
                    for (HeightTestModel model : selectModels) {
                        removeModels.add(model);
                        //删除本地的
                        DatabaseManager.getInstance().delete(model);
                    }
                    // The collected records are removed from the list the adapter shows, select
                    // mode is turned off and the whole list is redrawn.
                    models.removeAll(removeModels);
                    recordAdapter.setSelectMode(false);
                    recordAdapter.setModels(models);
                    recordAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    context.showToast(okGoResponse.getMsg());
                }
            }
        });
    }

    /**
     * 从服务器同步数据
     */
    public static void syncFromServer(BaseActivity context, SmartRefreshLayout refreshLayout) {
        //判断会员是否过期
        if (AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType() == 2) {
            // For vip type 2 the current time is formatted as a 14-digit yyyyMMddHHmmss string and
            // compared with the stored end time; a positive result ends the sync silently, without
            // toast or loading popup. Other vip types skip this check.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String nowTime = sdf.format(new Date());
            int compare = DateUtils.compareTimestamps(nowTime, AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime());
            if (compare > 0) {
                //会员过期 不同步了
                return;
            }
        }
        // Only the uid is sent; the server returns the records for that user.
        context.loadingPopup.show();
        String url = AppConstants.apiBaseUrl + "/api/gps/heighttest/listAll";
        PostRequest post = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(context))
                .cacheKey("cachePostKey"))
                .cacheMode(CacheMode.NO_CACHE))
                .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid());
        post.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                context.handleOkGoError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                context.loadingPopup.dismiss();
                Log.i("api", response.body());
                OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                // Unlike the other callbacks, data here is read as an array of HeightTestDto
                // rather than as quota counts.
                if (okGoResponse.getCode() == 0) {
                    context.showToast("数据同步成功");
                    List<HeightTestDto> dtos = JSON.parseArray(okGoResponse.getData().toString(), HeightTestDto.class);
                    if (dtos.size() > 0) {
                        // Each server record becomes a new HeightTestModel and is inserted; no
                        // lookup of existing rows by uuid is made here, and the double values are
                        // narrowed to float.
                        dtos.forEach(dto -> {
                            HeightTestModel model = new HeightTestModel();
                            model.setUuid(dto.getUuid());
                            // Concatenating with an empty string turns the dto's uid into the
                            // String the model stores.
                            model.setUid(dto.getUid() + "");
                            model.setDistance((float) dto.getDistance());
                            model.setHeightMax((float) dto.getHeightMax());
                            model.setHeightMin((float) dto.getHeightMin());
                            model.setHeightAvg((float) dto.getHeightAvg());
                            model.setPressureMax((float) dto.getPressureMax());
                            model.setPressureMin((float) dto.getPressureMin());
                            model.setName(dto.getName());
                            model.setIsUpload("1");//从服务器获取的数据 设置为已上传
                            model.setPoints(dto.getPoints());
                            model.setRemark(dto.getRemark());
                            model.setStartTime(dto.getStartTime());
                            model.setEndTime(dto.getEndTime());
                            // The model's create time is copied from the dto's end time.
                            model.setCreateTime(dto.getEndTime());

                            DatabaseManager.getInstance().insert(model);
                        });
                        // The refresh layout is triggered only after at least one insert; an empty
                        // array inserts nothing and starts no refresh.
                        refreshLayout.autoRefresh();
                    }
                } else {
                    context.showToast(okGoResponse.getMsg());
                }
            }
        });
    }

    /**
     * 修改本地以及服务器的数据
     */
    public static void updateRecord(BaseActivity context, HeightTestModel record) {
        // The server is updated only when FeatureGate.isTrialExpired() is true and isUpload is
        // "1"; every other case updates the database alone and closes the screen at once.
        if (FeatureGate.isTrialExpired() && "1".equals(record.getIsUpload())) {
            //已经成功上传的记录 修改时网络请求
            String url = AppConstants.apiBaseUrl + "/api/gps/heighttest/updateByUuid";
            //上传数据
            HeightTestDto dto = new HeightTestDto();
            // The body carries uuid, name, distance, heights, pressures and remark; points and
            // times are not part of the update.
            dto.setUuid(record.getUuid());
            dto.setName(record.getName());
            dto.setDistance(record.getDistance());
            dto.setHeightMax(record.getHeightMax());
            dto.setHeightMin(record.getHeightMin());
            dto.setHeightAvg(record.getHeightAvg());
            dto.setPressureMax(record.getPressureMax());
            dto.setPressureMin(record.getPressureMin());
            dto.setRemark(record.getRemark());
            // This call sends a JSON body built from the dto rather than form parameters, and
            // carries no uid.
            String json = JSON.toJSONString(dto);
            // 创建 RequestBody
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            context.loadingPopup.show();
            PostRequest put = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(context))
                    .cacheKey("cachePostKey"))
                    .cacheMode(CacheMode.NO_CACHE))
                    .upRequestBody(requestBody);

            put.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    context.handleOkGoError(response);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    context.loadingPopup.dismiss();
                    Log.i("api", response.body());
                    OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                    if (okGoResponse.getCode() == 0) {
                        context.showToast("修改成功");

                        //更新本地
                        DatabaseManager.getInstance().update(record);

                        // The database row is updated only after the server accepts the change;
                        // the edited record then goes back to the caller as extra "bean" with
                        // result code 1 and the activity finishes.
                        Intent intent = new Intent();
                        intent.putExtra("bean", record);
                        context.setResult(1, intent);
                        context.finish();
                    } else {
                        context.showToast(okGoResponse.getMsg());
                    }
                }
            });
        } else {
            //只更新本地
            DatabaseManager.getInstance().update(record);

            // Same result contract as the server path: extra "bean" with result code 1, then
            // finish.
            Intent intent = new Intent();
            intent.putExtra("bean", record);
            context.setResult(1, intent);
            context.finish();
            // The toast is shown after finish is called.
            context.showToast("修改成功");
        }
    }

    /**
     * 上传未同步的所有数据
     */
    public static void uploadUnsynced(BaseActivity context, List<HeightTestModel> models, HeightTestAdapter recordAdapter) {
        // When FeatureGate.isTrialExpired() returns false a member-only dialog is shown and
        // nothing is uploaded.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(context);
            return;
        }

        // An empty list and a list with nothing left to upload give the same toast and send no
        // request.
        if (models.size() == 0) {
            context.showToast("暂无需要同步的数据");
            return;
        }

        List<HeightTestDto> dtos = new ArrayList<>();
        //获取状态为 未同步的数据
        List<HeightTestModel> tempModels = models.stream().filter(model -> !"1".equals(model.getIsUpload())).collect(Collectors.toList());
        if (tempModels.size() == 0) {
            context.showToast("暂无需要同步的数据");
            return;
        }
        tempModels.stream().forEach(record -> {
            //上传数据
            HeightTestDto dto = new HeightTestDto();
            dto.setName(record.getName());
            // The database id is sent as localId next to the uuid.
            dto.setLocalId(record.getId());
            dto.setUuid(record.getUuid());
            dto.setDistance(record.getDistance());
            dto.setHeightMax(record.getHeightMax());
            dto.setHeightMin(record.getHeightMin());
            dto.setHeightAvg(record.getHeightAvg());
            dto.setPressureMax(record.getPressureMax());
            dto.setPressureMin(record.getPressureMin());
            // The point count is the size of the points JSON array, so a points string holding two
            // objects gives a pointNum of 2.
            dto.setPointNum(JSON.parseArray(record.getPoints()).size());
            dto.setPoints(record.getPoints());
            dto.setStartTime(record.getStartTime());
            dto.setEndTime(record.getEndTime());
            dtos.add(dto);
        });

        // The body has the shape {"uid": ..., "data": [dto, ...]}, with one dto per record being
        // uploaded.
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid());
        jsonBody.put("data", dtos);

        // 创建 RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());

        String url = AppConstants.apiBaseUrl + "/api/gps/heighttest/addBatch";
        context.loadingPopup.show();
        PostRequest post = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(context))
                .cacheKey("cachePostKey"))
                .cacheMode(CacheMode.NO_CACHE))
                .upRequestBody(requestBody);

        post.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                context.handleOkGoError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                context.loadingPopup.dismiss();
                Log.i("api", response.body());
                OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                // As in the delete calls, non-null data replaces the stored point quota counts
                // whatever the result code.
                if (okGoResponse.getData() != null) {
                    VipUserDto dto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(dto.getTotalNum());
                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(dto.getUsedNum());
                }
                if (okGoResponse.getCode() == 0) {
                    context.showToast("上传成功");
                    // On success every model in the passed list, not only the filtered ones, is
                    // set to isUpload "1" and written back to the database; records already
                    // uploaded are rewritten with the same value.
                    models.forEach(model -> {
                        model.setIsUpload("1");
                        DatabaseManager.getInstance().update(model);
                    });
                    // The adapter is given the same list, now updated, and redrawn so the upload
                    // state shows.
                    recordAdapter.setModels(models);
                    recordAdapter.notifyDataSetChanged();
                } else {
                    context.showToast(okGoResponse.getMsg());
                }
            }
        });
    }
}
