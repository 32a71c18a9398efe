/*
 * Runs the create, update, delete and sync actions for farming records, keeping the local database
 * (DatabaseManager) and the server in step through OkGo POST requests under
 * AppConstants.apiBaseUrl. An isUpload value of "1" marks a record the server already holds; any
 * other value, null included, means the record exists only on the device. Each network callback
 * parses the body into OkGoResponse, treats code 0 as success, and copies point and space quota
 * figures from a VipUserDto into AppSettings. The caller passes in the views, adapter and lists to
 * update, and the activity supplies the loading popup, toasts and error handling.
 */
package com.lorberio.gpstoolkit.ui.tools.collect;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.adapter.FarmingAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.BizUpdateSuccDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 农户信息业务操作工具类
 */
public class FarmingActions {

    /** 清空所有农户信息 */
    public static void clearAll(final BaseActivity activity, final LinearLayout emptyView,
                                final RecyclerView recyclerView, final LinearLayout bottomLayout) {
        // Nothing is deleted until the user presses the confirm button of this dialog; the cancel
        // button has no listener and does nothing.
        new com.lxj.xpopup.XPopup.Builder(activity).isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("", "\u786e\u8ba4\u8981\u6e05\u7a7a\u5417\uff1f\u6e05\u7a7a\u540e\u5c06\u6c38\u4e45\u65e0\u6cd5\u627e\u56de\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c\u3002", "\u53d6\u6d88", "\u6e05\u7a7a",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The whole FarmingModel table is read here, not just the rows
                                // shown on screen.
                                List<FarmingModel> farmingModels = DatabaseManager.getInstance().findAll(FarmingModel.class);
                                //分两组，第一组是已经上传的，第二组是本地保存的(直接删除)
                                List<FarmingModel> farmingModels1 = farmingModels.stream().filter(farmingModel -> "1".equals(farmingModel.getIsUpload())).collect(Collectors.toList());
                                // Because the test is a negated "1".equals, a record whose
                                // isUpload is null or any value other than "1" falls into the
                                // local group.
                                List<FarmingModel> farmingModels2 = farmingModels.stream().filter(farmingModel -> !"1".equals(farmingModel.getIsUpload())).collect(Collectors.toList());
                                // Local-only rows are deleted at once, before any request, so they
                                // stay deleted even if the later server call fails.
                                farmingModels2.forEach(farmingModel -> {
                                    //只在本地的，可以直接被删除
                                    DatabaseManager.getInstance().delete(farmingModel);
                                });
                                // Decides whether the server must be called. For example, 3 local
                                // and 0 uploaded rows: all 3 are deleted and the method returns
                                // here. With 3 local and 2 uploaded rows, the 3 are already gone
                                // and the request below handles the rest. With an empty table,
                                // both counts are 0, so the request is still sent.
                                if (farmingModels2.size() > 0 && farmingModels1.size() == 0) {
                                    //后面没有uuid拼接，所以直接删除提示即可
                                    recyclerView.setVisibility(View.GONE);
                                    // Hides the list and bottom bar and shows the empty
                                    // placeholder, since no rows are left.
                                    emptyView.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.GONE);
                                    activity.showToast("\u5220\u9664\u6210\u529f");
                                    return;
                                }
                                // The popup is dismissed in onSuccess; onError leaves the outcome
                                // to handleOkGoError.
                                activity.loadingPopup.show();
                                // Sends only the uid, so the server clears every record for that
                                // user rather than a chosen set.
                                OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/farming/delAll")
                                        .tag(activity)
                                        .cacheKey("cachePostKey")
                                        .cacheMode(CacheMode.NO_CACHE)
                                        .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                // Network and HTTP failures go to the activity's
                                                // shared handler; nothing local changes, so uploaded
                                                // rows stay in the database.
                                                activity.handleOkGoError(response);
                                            }

                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                activity.loadingPopup.dismiss();
                                                Log.i("api", response.body());
                                                OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                                                // The quota fields are read and stored before the
                                                // response code is checked, so they are applied even
                                                // when the server reports an error. When a data payload
                                                // is present, it must hold all four fields.
                                                if (okGoResponse.getData() != null) {
                                                    VipUserDto vipUserDto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                                                    AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());
                                                }
                                                // On success, deleteAll removes the uploaded rows
                                                // still stored locally. On any other code, the
                                                // server message is shown and those rows are kept.
                                                if (okGoResponse.getCode() == 0) {
                                                    activity.showToast("\u5220\u9664\u6210\u529f");
                                                    List<FarmingModel> arr = new ArrayList<>();
                                                    DatabaseManager.getInstance().deleteAll(FarmingModel.class);
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyView.setVisibility(View.VISIBLE);
                                                    bottomLayout.setVisibility(View.GONE);
                                                } else {
                                                    activity.showToast(okGoResponse.getMsg());
                                                }
                                            }
                                        });
                            }
                        }, null, false)
                .show();
    }

    /** 删除选中的记录 */
    public static void deleteSelected(final BaseActivity activity, final List<FarmingModel> farmings,
                                      final List<Integer> selectedPositions,
                                      final FarmingAdapter adapter, final LinearLayout emptyView) {
        // An empty selection returns before any dialog, database change or request.
        if (selectedPositions.size() == 0) return;

        //分两组，第一组是已经上传的，第二组是本地保存的(直接删除)
        List<FarmingModel> farmingModels1 = new ArrayList<>();
        List<FarmingModel> farmingModels2 = new ArrayList<>();
        // Each entry is an index into farmings and must be in range. A repeated index adds the
        // same record twice to its group.
        for (Integer index : selectedPositions) {
            FarmingModel fm = farmings.get(index);
            if (!"1".equals(fm.getIsUpload())) {
                farmingModels2.add(farmings.get(index));
            } else {
                farmingModels1.add(farmings.get(index));
            }
        }
        // As in clearAll, local-only rows leave the database before the request is made, whatever
        // its result.
        farmingModels2.forEach(farmingModel -> {
            //只在本地的，可以直接被删除
            DatabaseManager.getInstance().delete(farmingModel);
        });
        // Only local rows were selected, so the screen is updated right away and no request is
        // made.
        if (farmingModels2.size() > 0 && farmingModels1.size() == 0) {
            //后面没有uuid拼接，所以直接删除提示即可
            farmings.removeAll(farmingModels2);
            adapter.setSelectMode(false);
            adapter.setFarmings(farmings);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            activity.showToast("\u5220\u9664\u6210\u529f");
            return;
        }

        // 有需要在服务端删除的，拼接uuid到参数，删除后再从本地删除
        String uuids = "";
        // Builds the uuid list by appending a comma after each uuid. Uploaded records with uuids a
        // and b give "a,b,".
        for (FarmingModel farmingModel : farmingModels1) {
            uuids += farmingModel.getUuid() + ",";
        }
        activity.loadingPopup.show();
        // Only uploaded records reach the server. The uid is sent as well, so the server can match
        // the uuids to the user.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/farming/delByUUID")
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
                        OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                        // Refreshes the quota settings the same way clearAll does, before the
                        // response code is checked.
                        if (okGoResponse.getData() != null) {
                            VipUserDto vipUserDto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());
                        }
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("\u5220\u9664\u6210\u529f");
                            List<FarmingModel> arr = new ArrayList<>();
                            // Reads the same selected positions against farmings as it stands when
                            // the response arrives. The list must keep its order until then, or
                            // other records would be deleted. Both local and uploaded selections
                            // are deleted and removed here.
                            for (Integer index : selectedPositions) {
                                arr.add(farmings.get(index));
                                DatabaseManager.getInstance().delete(farmings.get(index));
                            }
                            // Records are collected first and removed in one call afterwards.
                            // Removing them inside the index loop would shift the positions still
                            // to be read.
                            farmings.removeAll(arr);
                            adapter.setSelectMode(false);
                            adapter.setFarmings(farmings);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /** 从服务端同步数据 */
    public static void syncFromServer(final BaseActivity activity, final SmartRefreshLayout refreshLayout) {
        // Only for vipType 2 is the stored vip end time checked. A positive compare result ends
        // the sync silently, with no request and no toast.
        if (AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType() == 2) {
            // The current time is formatted as a 14-digit year-month-day-hour-minute-second string
            // so that it can be compared with the stored end time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String currentTime = sdf.format(new Date());
            if (DateUtils.compareTimestamps(currentTime, AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime()) > 0) {
                return; // 到期后不从服务器同步数据
            }
        }
        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/farming/listAll")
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
                        OkGoResponse okGoResponse = com.alibaba.fastjson.JSON.parseObject(response.body(), OkGoResponse.class);
                        // With code 0 the success toast is shown even when the server returns no
                        // records.
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("\u6570\u636e\u540c\u6b65\u6210\u529f");
                            // The data payload must be a JSON array of records. Each one is
                            // inserted as a new row; no existing local row is checked or replaced
                            // first.
                            List<FarmingModel> arr = JSON.parseArray(okGoResponse.getData().toString(), FarmingModel.class);
                            if (arr.size() > 0) {
                                arr.forEach(farmingModel -> {
                                    // The server's imgList becomes remoteImages, and isUpload "1"
                                    // makes later deletes go through the server and keeps
                                    // uploadPending from sending these rows again.
                                    farmingModel.setRemoteImages(farmingModel.getImgList());
                                    farmingModel.setIsUpload("1");
                                    DatabaseManager.getInstance().insert(farmingModel);
                                });
                                // The refresh layout is triggered only when rows were inserted, so
                                // the caller's refresh handler can reload the list.
                                refreshLayout.autoRefresh();
                            }
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /** 更新记录 */
    public static void updateRecord(final BaseActivity activity, final FarmingModel farmingModel) {
        // The server is called only when FeatureGate.isTrialExpired() returns true and the record
        // is already uploaded. In every other case, including a local-only record, just the
        // database row is updated in the else branch.
        if (FeatureGate.isTrialExpired() && "1".equals(farmingModel.getIsUpload())) {
            List<File> files = new ArrayList<>();
            // photoTemporaryPath holds a JSON array of file paths. For example, two paths become
            // two File parts under "files". When StringUtils.isNotEmpty rejects the list, no files
            // are sent.
            List<String> tempImgarr = JSON.parseArray(farmingModel.getPhotoTemporaryPath(), String.class);
            if (StringUtils.isNotEmpty(tempImgarr)) {
                for (int i = 0; i < tempImgarr.size(); i++) {
                    files.add(new File(tempImgarr.get(i)));
                }
            }
            activity.loadingPopup.show();
            // Sends every field of the record, keyed by its uuid, together with any new photos.
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/farming/updateByUuid")
                    .tag(activity)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", farmingModel.getUid())
                    .params("uuid", farmingModel.getUuid())
                    .params("name", farmingModel.getName())
                    .params("sex", farmingModel.getSex())
                    .params("age", farmingModel.getAge())
                    .params("type", farmingModel.getType())
                    .params("addr", farmingModel.getAddr())
                    .params("lng", farmingModel.getLng())
                    .params("lat", farmingModel.getLat())
                    .params("height", farmingModel.getHeight())
                    .params("houseNum", farmingModel.getHouseNum())
                    .params("edu", farmingModel.getEdu())
                    .params("nationality", farmingModel.getNationality())
                    .params("marriage", farmingModel.getMarriage())
                    .params("phone", farmingModel.getPhone())
                    .params("idCardNum", farmingModel.getIdCardNum())
                    .params("townShip", farmingModel.getTownShip())
                    .params("villageCommittee", farmingModel.getVillageCommittee())
                    .params("selfFarmlandArea", farmingModel.getSelfFarmlandArea())
                    .params("contractedFarmlandArea", farmingModel.getContractedFarmlandArea())
                    .params("villageHouseArea", farmingModel.getVillageHouseArea())
                    .params("villageHousePrice", farmingModel.getVillageHousePrice())
                    .params("cityHouseArea", farmingModel.getCityHouseArea())
                    .params("cityHousePrice", farmingModel.getCityHousePrice())
                    .params("carNum", farmingModel.getCarNum())
                    .params("carPrice", farmingModel.getCarPrice())
                    .params("yearIncome", farmingModel.getYearIncome())
                    .params("planting", farmingModel.getPlanting())
                    .params("foster", farmingModel.getFoster())
                    .params("members", farmingModel.getMembers())
                    .params("remark", farmingModel.getRemark())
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
                            OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                            if (okGoResponse.getCode() == 0) {
                                // The data holds the saved entity and the user's vip quota. Here
                                // the quota is stored only on code 0, unlike the delete actions.
                                BizUpdateSuccDto bizUpdateSuccDto = JSON.parseObject(okGoResponse.getData().toString(), BizUpdateSuccDto.class);
                                FarmingModel farmingModelnew = JSON.parseObject(bizUpdateSuccDto.getEntity().toString(), FarmingModel.class);
                                VipUserDto vipUserDto = bizUpdateSuccDto.getGpsUserVip();
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());
                                // The edited local object is kept, and only the server's
                                // remoteImages are copied onto it. The temporary paths are cleared
                                // because those photos have now been sent.
                                farmingModel.setRemoteImages(farmingModelnew.getRemoteImages());
                                farmingModel.setPhotoTemporaryPath("");
                                activity.showToast("\u4fee\u6539\u6210\u529f");
                                // The database is updated only after the server accepts the
                                // change, so a failed request leaves the stored row as it was.
                                DatabaseManager.getInstance().update(farmingModel);
                                Intent intent = new Intent();
                                intent.putExtra("bean", farmingModel);
                                // Result code 1 with the "bean" extra hands the updated record
                                // back to the screen that started this activity, and finish then
                                // closes it.
                                activity.setResult(1, intent);
                                activity.finish();
                            } else {
                                activity.showToast(okGoResponse.getMsg());
                            }
                        }
                    });
        } else {
            DatabaseManager.getInstance().update(farmingModel);
            Intent intent = new Intent();
            intent.putExtra("bean", farmingModel);
            activity.setResult(1, intent);
            activity.finish();
            // In this local-only branch the toast comes after finish, the reverse of the server
            // branch.
            activity.showToast("\u4fee\u6539\u6210\u529f");
        }
    }

    /** 上传待上传的数据 */
    public static void uploadPending(final BaseActivity activity, final List<FarmingModel> farmings,
                                     final FarmingAdapter adapter) {
        // When the gate returns false, only the member-only dialog is shown and nothing is sent.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }
        // Both an empty list and a list with nothing pending show the same toast.
        if (farmings.size() == 0) {
            activity.showToast("\u6682\u65e0\u9700\u8981\u540c\u6b65\u7684\u6570\u636e");
            return;
        }
        // Pending means isUpload is anything but "1", the same test the delete actions use for
        // local rows.
        List<FarmingModel> farmingModels5 = farmings.stream().filter(farmingModel -> !"1".equals(farmingModel.getIsUpload())).collect(Collectors.toList());
        if (farmingModels5.size() == 0) {
            activity.showToast("\u6682\u65e0\u9700\u8981\u540c\u6b65\u7684\u6570\u636e");
            return;
        }
        activity.loadingPopup.show();
        // A one-element array lets every anonymous callback add to a shared count, since a
        // captured local int cannot be reassigned. For example, three pending records that all
        // succeed give the toasts 1, 2 and 3 in the order the responses arrive.
        int[] num = {0};
        // One request is sent per pending record without waiting for the previous one, so the
        // responses may come back in any order.
        for (int i = 0; i < farmingModels5.size(); i++) {
            FarmingModel farmingModel = farmingModels5.get(i);
            List<File> files = new ArrayList<>();
            // Unlike updateRecord, which reads photoTemporaryPath, this uses the record's
            // localImages JSON path array for the upload.
            List<String> imgArr = JSON.parseArray(farmingModel.getLocalImages(), String.class);
            if (StringUtils.isNotEmpty(imgArr)) {
                for (int j = 0; j < imgArr.size(); j++) {
                    files.add(new File(imgArr.get(j)));
                }
            }
            // The add endpoint is called with multipart set explicitly, and the same field list as
            // updateByUuid.
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/farming/add")
                    .tag(activity)
                    .isMultipart(true)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", farmingModel.getUid())
                    .params("uuid", farmingModel.getUuid())
                    .params("name", farmingModel.getName())
                    .params("sex", farmingModel.getSex())
                    .params("age", farmingModel.getAge())
                    .params("type", farmingModel.getType())
                    .params("addr", farmingModel.getAddr())
                    .params("lng", farmingModel.getLng())
                    .params("lat", farmingModel.getLat())
                    .params("height", farmingModel.getHeight())
                    .params("houseNum", farmingModel.getHouseNum())
                    .params("edu", farmingModel.getEdu())
                    .params("nationality", farmingModel.getNationality())
                    .params("marriage", farmingModel.getMarriage())
                    .params("phone", farmingModel.getPhone())
                    .params("idCardNum", farmingModel.getIdCardNum())
                    .params("townShip", farmingModel.getTownShip())
                    .params("villageCommittee", farmingModel.getVillageCommittee())
                    .params("selfFarmlandArea", farmingModel.getSelfFarmlandArea())
                    .params("contractedFarmlandArea", farmingModel.getContractedFarmlandArea())
                    .params("villageHouseArea", farmingModel.getVillageHouseArea())
                    .params("villageHousePrice", farmingModel.getVillageHousePrice())
                    .params("cityHouseArea", farmingModel.getCityHouseArea())
                    .params("cityHousePrice", farmingModel.getCityHousePrice())
                    .params("carNum", farmingModel.getCarNum())
                    .params("carPrice", farmingModel.getCarPrice())
                    .params("yearIncome", farmingModel.getYearIncome())
                    .params("planting", farmingModel.getPlanting())
                    .params("foster", farmingModel.getFoster())
                    .params("members", farmingModel.getMembers())
                    .params("remark", farmingModel.getRemark())
                    .addFileParams("files", files)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            activity.handleOkGoError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The popup is dismissed on each successful response, so it closes
                            // when the first one arrives.
                            activity.loadingPopup.dismiss();
                            Log.i("api", response.body());
                            OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                            // A failed record keeps its isUpload value, so a later call picks it
                            // up as pending again.
                            if (okGoResponse.getCode() == 0) {
                                BizUpdateSuccDto bizUpdateSuccDto = JSON.parseObject(okGoResponse.getData().toString(), BizUpdateSuccDto.class);
                                FarmingModel farmingModelnew = JSON.parseObject(bizUpdateSuccDto.getEntity().toString(), FarmingModel.class);
                                VipUserDto vipUserDto = bizUpdateSuccDto.getGpsUserVip();
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());
                                // The counter counts successes only; errors and non-zero codes do
                                // not change it.
                                num[0]++;
                                activity.showToast("\u4e0a\u4f20\u6210\u529f:" + num[0]);
                                farmings.forEach(item -> {
                                    // Since the callbacks run out of order, the uploaded record is
                                    // found by the uuid the server returns, not by the loop index.
                                    if (item.getUuid().equals(farmingModelnew.getUuid())) {
                                        item.setIsUpload("1");
                                        String imgList = farmingModelnew.getImgList();
                                        // remoteImages is replaced only when the server returns a
                                        // non-empty imgList; otherwise the earlier value stays.
                                        if (StringUtils.isNotEmpty(imgList))
                                            item.setRemoteImages(imgList);
                                        DatabaseManager.getInstance().update(item);
                                    }
                                });
                                // The adapter is given the list again and redrawn after each
                                // success, so rows change state one at a time.
                                adapter.setFarmings(farmings);
                                adapter.notifyDataSetChanged();
                            } else {
                                activity.showToast(okGoResponse.getMsg());
                            }
                        }
                    });
        }
    }
}
