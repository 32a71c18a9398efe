/*
 * Static helpers that delete, pull, edit and push line-test records, keeping the local database,
 * the on-screen list and the server in step. A record whose isUpload is not "1" exists only on the
 * device and is handled in the database alone; a record flagged "1" also needs a POST to an
 * endpoint under AppConstants.apiBaseUrl, carrying the uid from AppSettings. Every request shows
 * the activity's loadingPopup first and dismisses it in onSuccess, parses the body as
 * OkGoResponse, treats code 0 as success and otherwise toasts msg. onError goes to the activity's
 * handleOkGoError. Callers pass in their views, adapter and lists, and the helpers change these in
 * place.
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
import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.adapter.LineTestAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.LineTestDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no state; each method works only on its arguments, the DatabaseManager singleton and
 * AppSettings.
 */
public class LineTestHelper {

    /** 清空全部前先弹确认框，取消无影响。 */
    public static void clearAllLineTests(BaseActivity activity, LinearLayout emptyView, RecyclerView recyclerView, LinearLayout footerView) {
        // Nothing is read or deleted until the user presses the confirm button, so cancelling
        // leaves the database and views as they were.
        new com.lxj.xpopup.XPopup.Builder(activity)
                .isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。", "取消", "清空",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Every stored record is split once by the upload flag. For
                                // example, 5 records, 2 of them flagged "1", give uploadList 2 and
                                // notUploadList 3.
                                List<LineTestModel> lineTestModels = DatabaseManager.getInstance().findAll(LineTestModel.class);
                                List<LineTestModel> uploadList = lineTestModels.stream().filter(element -> "1".equals(element.getIsUpload())).collect(Collectors.toList());
                                List<LineTestModel> notUploadList = lineTestModels.stream().filter(element -> !"1".equals(element.getIsUpload())).collect(Collectors.toList());

                                // Local-only records are removed at once, before any request is
                                // sent. In the mixed case they stay deleted even if the server
                                // later rejects the call.
                                notUploadList.forEach(element -> DatabaseManager.getInstance().delete(element));

                                // 只有本地记录时无需请求服务器
                                if (notUploadList.size() > 0 && uploadList.size() == 0) {
                                    // Here every record was local-only, so the list is hidden and
                                    // the empty view shown with no network round trip. With zero
                                    // records in total both lists are empty, so this branch is
                                    // skipped and the request below is still sent.
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    footerView.setVisibility(View.GONE);
                                    activity.showToast("删除成功");
                                    return;
                                }

                                activity.loadingPopup.show();
                                // Sends only the uid; the server side clears that user's records.
                                // NO_CACHE makes each call hit the network.
                                OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linetest/delAll")
                                        .tag(activity)
                                        .cacheKey("cachePostKey")
                                        .cacheMode(CacheMode.NO_CACHE)
                                        .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Response<String> response) {
                                                // The loading popup is not dismissed on this path;
                                                // any closing of it is left to handleOkGoError.
                                                super.onError(response);
                                                activity.handleOkGoError(response);
                                            }

                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                activity.loadingPopup.dismiss();
                                                Log.i("api", response.body());
                                                // A body that does not parse as OkGoResponse makes
                                                // fastjson throw here, after the popup has already
                                                // been dismissed.
                                                OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                                                // The point quota is stored from the response before
                                                // the code is checked. This means it is updated even
                                                // when the server reports a failure, if data is
                                                // present.
                                                if (okGoResponse.getData() != null) {
                                                    // The data payload is read back as VipUserDto, and
                                                    // its total and used counts replace the stored quota
                                                    // figures.
                                                    VipUserDto vipUserDto = com.alibaba.fastjson.JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                                }

                                                if (okGoResponse.getCode() == 0) {
                                                    activity.showToast("删除成功");
                                                    new ArrayList<>();

                                                    // Only after the server confirms is every remaining
                                                    // row removed, including the uploaded ones kept
                                                    // until now.
                                                    DatabaseManager.getInstance().deleteAll(LineTestModel.class);
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyView.setVisibility(View.VISIBLE);
                                                    footerView.setVisibility(View.GONE);
                                                } else {
                                                    // On a failure code the uploaded rows stay in the
                                                    // database and the views are left as they were.
                                                    activity.showToast(okGoResponse.getMsg());
                                                }
                                            }
                                        });
                            }
                        }, null, false
                )
                .show();
    }

    /** 删除选中项，lineTestModels 会被原地 removeAll。 */
    public static void deleteSelectedLineTests(BaseActivity activity, List<LineTestModel> lineTestModels, List<LineTestModel> lineTestModelsTemp, LineTestAdapter lineTestAdapter, LinearLayout emptyView) {
        // An empty selection returns at once, with no dialog, toast or request.
        if (lineTestModelsTemp.size() == 0) {
            return;
        }

        List<LineTestModel> uploadList = new ArrayList<>();
        List<LineTestModel> notUploadList = new ArrayList<>();

        // Splits the selection by the upload flag, in the same way clearAllLineTests splits the
        // whole table.
        for (LineTestModel lineTestModel : lineTestModelsTemp) {
            if (!"1".equals(lineTestModel.getIsUpload())) {
                notUploadList.add(lineTestModel);
            } else {
                uploadList.add(lineTestModel);
            }
        }

        // Local-only rows leave the database before the server is asked. If the request then
        // fails, they are gone from storage but still appear in lineTestModels and on screen.
        notUploadList.forEach(element -> DatabaseManager.getInstance().delete(element));

        // 只有本地记录时无需请求服务器
        if (notUploadList.size() > 0 && uploadList.size() == 0) {
            // In this branch notUploadList holds the whole selection, so removing it from the
            // backing list has the same effect as removing lineTestModelsTemp.
            lineTestModels.removeAll(notUploadList);

            // Turns selection mode off and rebinds the adapter to the shortened list, so the
            // screen redraws without the deleted rows.
            lineTestAdapter.setSelectable(false);
            lineTestAdapter.setLineTestModels(lineTestModels);
            lineTestAdapter.notifyDataSetChanged();

            emptyView.setVisibility(View.GONE);
            activity.showToast("删除成功");
            return;
        }

        // Joins the uuids of the uploaded records with a comma after each one. For uuids a and b
        // the parameter becomes "a,b," with a trailing comma.
        String uuids = "";
        for (LineTestModel lineTestModel : uploadList) {
            uuids += lineTestModel.getUuid() + ",";
        }

        activity.loadingPopup.show();
        // Sends uid and the joined uuids as form parameters rather than a JSON body.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linetest/delByUUID")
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
                        // The quota in AppSettings is refreshed whenever data is present, before
                        // the code is checked, as in clearAllLineTests.
                        OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                        if (okGoResponse.getData() != null) {
                            VipUserDto vipUserDto = com.alibaba.fastjson.JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                        }

                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("删除成功");
                            List<LineTestModel> temp = new ArrayList<>();
                            // Deletes every selected record, so the local-only ones are passed to
                            // delete a second time. The copy in temp is what is then removed from
                            // the backing list.
                            for (LineTestModel lineTestModel : lineTestModelsTemp) {
                                temp.add(lineTestModel);
                                DatabaseManager.getInstance().delete(lineTestModel);
                            }
                            lineTestModels.removeAll(temp);

                            lineTestAdapter.setSelectable(false);
                            lineTestAdapter.setLineTestModels(lineTestModels);
                            lineTestAdapter.notifyDataSetChanged();

                            // The empty view is hidden here even if the list has just become
                            // empty.
                            emptyView.setVisibility(View.GONE);
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Pulls the user's records from the server and inserts each one into the local database as an
     * uploaded row, then triggers the refresh layout so the list reloads. The current time is
     * formatted as fourteen digits, year through second, before it is compared with the stored end
     * time.
     */
    public static void syncLineTestsFromServer(BaseActivity activity, SmartRefreshLayout smartRefreshLayout) {
        // 类型为 2 且已过结束时间时不同步
        if (AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType() == 2 &&
                (DateUtils.compareTimestamps(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                        AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime()) > 0)) {
            return;
        }

        // The popup is shown only after the check above passes, so a skipped sync shows nothing to
        // the user.
        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linetest/listAll")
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
                        // Unlike the delete and upload calls, this response's data is a list of
                        // records, not quota figures, so AppSettings is left alone.
                        OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("数据同步成功");
                            // A data payload that is not a JSON array makes parseArray throw here,
                            // inside onSuccess.
                            List<LineTestDto> items = com.alibaba.fastjson.JSON.parseArray(okGoResponse.getData().toString(), LineTestDto.class);

                            if (items.size() > 0) {
                                // Each DTO becomes a fresh model, inserted without being checked
                                // against rows already stored.
                                items.forEach(element -> {
                                    LineTestModel lineTestModel = new LineTestModel();
                                    lineTestModel.setUuid(element.getUuid());
                                    // The server uid is turned into a string by concatenation,
                                    // because the model keeps uid as text.
                                    lineTestModel.setUid(element.getUid() + "");
                                    lineTestModel.setDistance((float) element.getDistance());
                                    lineTestModel.setName(element.getName());
                                    lineTestModel.setIsUpload("1");
                                    lineTestModel.setPoints(element.getPoints());
                                    // testStyle comes as a string and is parsed to int, so a value
                                    // that is not numeric throws NumberFormatException and stops
                                    // the loop part way.
                                    lineTestModel.setTestStyle(Integer.parseInt(element.getTestStyle()));
                                    lineTestModel.setRemark(element.getRemark());
                                    lineTestModel.setStartTime(element.getStartTime());
                                    lineTestModel.setEndTime(element.getEndTime());
                                    // createTime is filled from the end time, since the DTO's
                                    // creation time is not read here.
                                    lineTestModel.setCreateTime(element.getEndTime());
                                    DatabaseManager.getInstance().insert(lineTestModel);
                                });

                                // The refresh runs only when at least one record arrived. An empty
                                // list shows the success toast but does not reload.
                                smartRefreshLayout.autoRefresh();
                            }
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /** 保存编辑：已上传的记录在满足条件时先提交服务器修改，否则只更新本地。 */
    public static void saveLineTestEdit(BaseActivity activity, LineTestModel lineTestModel) {
        // The server is asked only when FeatureGate.isTrialExpired() returns true and the record
        // is flagged "1". Any other combination takes the local-only branch below.
        if (FeatureGate.isTrialExpired() && "1".equals(lineTestModel.getIsUpload())) {
            LineTestDto lineTestDto = new LineTestDto();
            lineTestDto.setUuid(lineTestModel.getUuid());
            lineTestDto.setName(lineTestModel.getName());
            lineTestDto.setDistance(lineTestModel.getDistance());
            lineTestDto.setRemark(lineTestModel.getRemark());

            // Only uuid, name, distance and remark are sent. Points, times and test style are not
            // part of the edit request.
            String postData = JSON.toJSONString(lineTestDto);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);

            activity.loadingPopup.show();
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linetest/updateByUuid")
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
                            OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                            // The local row is updated only after the server accepts. On failure
                            // the screen stays open so the user can retry.
                            if (okGoResponse.getCode() == 0) {
                                activity.showToast("修改成功");
                                DatabaseManager.getInstance().update(lineTestModel);

                                Intent intent = new Intent();
                                intent.putExtra("bean", lineTestModel);
                                // Result code 1 with the model under the "bean" extra is how the
                                // calling screen gets the edited record back; both branches return
                                // it the same way.
                                activity.setResult(1, intent);
                                activity.finish();
                            } else {
                                activity.showToast(okGoResponse.getMsg());
                            }
                        }
                    });
        } else {
            DatabaseManager.getInstance().update(lineTestModel);

            Intent intent = new Intent();
            intent.putExtra("bean", lineTestModel);
            activity.setResult(1, intent);
            activity.finish();
            // The toast is shown after finish is called, from the activity that is closing.
            activity.showToast("修改成功");
        }
    }

    /**
     * Sends every record not flagged "1" to the server in one batch and, on success, marks the
     * list as uploaded and redraws it.
     */
    public static void uploadUnsyncedLineTests(BaseActivity activity, List<LineTestModel> lineTestModels, LineTestAdapter lineTestAdapter) {
        // When the gate returns false, the member-only dialog is shown instead and nothing is
        // sent.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }
        if (lineTestModels.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        List<LineTestDto> uploadList = new ArrayList<>();

        // The empty-list check above and this filter give the same toast, so an all-uploaded list
        // is treated like an empty one.
        List<LineTestModel> noUploadList = lineTestModels.stream().filter(element -> !"1".equals(element.getIsUpload())).collect(Collectors.toList());
        if (noUploadList.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        noUploadList.forEach(element -> {
            LineTestDto lineTestDto = new LineTestDto();
            lineTestDto.setName(element.getName());
            lineTestDto.setLocalId(element.getId());
            lineTestDto.setUuid(element.getUuid());
            lineTestDto.setDistance(element.getDistance());
            // pointNum is the number of elements in the stored points JSON array. For example, a
            // points string holding three objects gives 3.
            lineTestDto.setPointNum(com.alibaba.fastjson.JSON.parseArray(element.getPoints()).size());
            lineTestDto.setPoints(element.getPoints());
            lineTestDto.setTestStyle(element.getTestStyle() + "");
            lineTestDto.setStartTime(element.getStartTime());
            lineTestDto.setEndTime(element.getEndTime());
            lineTestDto.setRemark(element.getRemark());
            uploadList.add(lineTestDto);
        });

        JSONObject jsonObject = new JSONObject();
        // The uid stored as text is parsed to an Integer, so a value that is not numeric throws
        // NumberFormatException before any request is made.
        jsonObject.put("uid", Integer.valueOf(AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid()));
        jsonObject.put("data", uploadList);

        // The body is a JSON object with the numeric uid and a data array of DTOs, sent as
        // application/json.
        String postData = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);

        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/linetest/addBatch")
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
                        OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                        // The reply's data is read as quota figures and stored before the code is
                        // checked, as in the delete calls.
                        if (okGoResponse.getData() != null) {
                            VipUserDto vipUserDto = com.alibaba.fastjson.JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                        }

                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("上传成功");
                            // Sets the flag on every element of lineTestModels, not only the
                            // filtered noUploadList, and writes each one back to the database.
                            lineTestModels.forEach(element -> {
                                element.setIsUpload("1");
                                DatabaseManager.getInstance().update(element);
                            });

                            // The same list object is handed back to the adapter, so the redraw
                            // shows the updated flags.
                            lineTestAdapter.setLineTestModels(lineTestModels);
                            lineTestAdapter.notifyDataSetChanged();
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

}
