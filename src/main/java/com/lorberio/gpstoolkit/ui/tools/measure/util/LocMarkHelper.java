/*
 * Deletes, clears, syncs, edits and uploads saved location marks, keeping the local database, the
 * adapter's list and the server in step. A mark whose isUpload is "1" is also on the server; any
 * other value, null included, means it exists only in the local database. Local-only marks are
 * changed in the database at once. Server-side changes go through OkGo POSTs, and only their
 * success callbacks touch the database and the UI. Each request shows the activity's loading popup
 * first and dismisses it in onSuccess. Replies are parsed as OkGoResponse: code 0 takes the
 * success path, and any other code shows msg as a toast.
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
import com.lorberio.gpstoolkit.adapter.LocMarkAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.LocMarkDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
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
 * Holds only static methods; each one takes the activity it reports to, whose loading popup it
 * drives and which it uses as the request tag.
 */
public class LocMarkHelper {

    /** 删除选中的位置标记（区分本地/远程） */
    public static void deleteSelectedMarks(BaseActivity activity,
                                           final List<LocMarkModel> mData,
                                           final List<Integer> positionList,
                                           final LocMarkAdapter adapter,
                                           final LinearLayout ll_empty) {
        // An empty selection does nothing: no database change, no request and no toast.
        if (positionList.size() == 0) return;
        final List<LocMarkModel> remoteList = new ArrayList<>();
        final List<LocMarkModel> localList = new ArrayList<>();
        // positionList holds indexes into mData, and each one must be in range. Marks are split by
        // isUpload: "1" goes to remoteList, and anything else, including null, goes to localList.
        for (Integer id : positionList) {
            if (!"1".equals(mData.get(id).getIsUpload())) {
                localList.add(mData.get(id));
            } else {
                remoteList.add(mData.get(id));
            }
        }

        // Local-only marks are deleted from the database before any request is sent, whatever the
        // server replies later.
        localList.forEach(localMode -> {
            DatabaseManager.getInstance().delete(localMode);
        });

        // When no server-side mark is selected, the list is updated at once without a request; any
        // selection that includes a remote mark takes the else path.
        if (localList.size() > 0 && remoteList.size() == 0) {
            // removeAll drops the deleted marks from the shared list, which is then handed back to
            // the adapter.
            mData.removeAll(localList);
            // Leaving check mode here ends the multi-select state together with the refresh.
            adapter.setCheckMode(false);

            adapter.setLocMarks(mData);
            adapter.notifyDataSetChanged();
            ll_empty.setVisibility(View.GONE);
            activity.showToast("删除成功");
        } else {
            // Builds a comma-joined list with a trailing comma; for example, uuids u1 and u2 give
            // "u1,u2,".
            String uuids = "";
            for (LocMarkModel remoteMode : remoteList) {
                uuids = uuids + remoteMode.getUuid() + ",";
            }

            activity.loadingPopup.show();
            // Sends uid and the joined uuids as form parameters; NO_CACHE makes every call go to
            // the network.
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/locmark/delByUUID")
                    .tag(activity)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                    .params("uuids", uuids)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Error handling is left to the activity; the local deletions above
                            // have already happened by this point.
                            activity.handleOkGoError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            activity.loadingPopup.dismiss();
                            Log.i("api", response.body());
                            OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                            // The quota is saved from data before the code is checked, so a failed
                            // reply still updates it; a null data field is skipped.
                            if (okGoResponse.getData() != null) {
                                // data is turned back into a string and parsed again as VipUserDto
                                // to read the point totals.
                                VipUserDto vipUserDto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                                //保存用户信息
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                            }
                            if (okGoResponse.getCode() == 0) {
                                activity.showToast("删除成功");
                                // On success every selected mark, local or remote, is looked up by
                                // its index and deleted from the database, so positionList must
                                // still match mData when the reply arrives.
                                List<LocMarkModel> tempMarks = new ArrayList<>();
                                for (Integer id : positionList) {
                                    tempMarks.add(mData.get(id));
                                    DatabaseManager.getInstance().delete(mData.get(id));
                                }
                                // Marks are removed only after the loop, so the indexes in
                                // positionList stay valid while the loop reads mData.
                                mData.removeAll(tempMarks);
                                adapter.setCheckMode(false);

                                adapter.setLocMarks(mData);
                                adapter.notifyDataSetChanged();
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                // On a non-zero code nothing is removed from the list or the
                                // database here.
                                activity.showToast(okGoResponse.getMsg());
                            }
                        }
                    });
        }
    }

    /** 清空所有位置标记 */
    public static void clearAllMarks(BaseActivity activity,
                                     final LinearLayout ll_empty,
                                     final RecyclerView mRecyclerView,
                                     final LinearLayout ll_all) {
        // Nothing is deleted until the user confirms; the dialog is built on each call and
        // destroyed when dismissed.
        new com.lxj.xpopup.XPopup.Builder(activity).isDestroyOnDismiss(true).isViewMode(true).asConfirm("",
                "确认要清空吗？清空后将永久无法找回，请谨慎操作。",
                "取消", "清空", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Works on every stored mark, not only on what the list currently shows.
                        List<LocMarkModel> allList = DatabaseManager.getInstance().findAll(LocMarkModel.class);
                        // Uses the same split as deleteSelectedMarks: an isUpload of "1" means the
                        // mark is also on the server.
                        List<LocMarkModel> remoteList = allList.stream().filter(localMode -> "1".equals(localMode.getIsUpload())).collect(Collectors.toList());
                        List<LocMarkModel> localList = allList.stream().filter(remoteMode -> !"1".equals(remoteMode.getIsUpload())).collect(Collectors.toList());
                        localList.forEach(localMode -> {
                            DatabaseManager.getInstance().delete(localMode);
                        });
                        // With only local marks, the UI switches to the empty state without a
                        // request. If the table is empty, both lists are empty, so this test fails
                        // and delAll is still sent.
                        if (localList.size() > 0 && remoteList.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_all.setVisibility(View.GONE);
                            activity.showToast("删除成功");
                        } else {
                            activity.loadingPopup.show();
                            // The request carries only uid; no list of uuids is sent.
                            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/locmark/delAll")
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
                                            if (okGoResponse.getData() != null) {
                                                VipUserDto vipUserDto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                                                //保存用户信息
                                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                            }
                                            if (okGoResponse.getCode() == 0) {
                                                activity.showToast("删除成功");
                                                List<LocMarkModel> locMarks = new ArrayList<>();
                                                // On success the whole LocMarkModel table is wiped,
                                                // which also removes the remote marks that were kept
                                                // above.
                                                DatabaseManager.getInstance().deleteAll(LocMarkModel.class);
                                                // The list view is hidden rather than emptied; the
                                                // adapter's data is not touched here.
                                                mRecyclerView.setVisibility(View.GONE);
                                                ll_empty.setVisibility(View.VISIBLE);
                                                ll_all.setVisibility(View.GONE);
                                            } else {
                                                activity.showToast(okGoResponse.getMsg());
                                            }
                                        }
                                    });
                        }
                    }
                }, null, false).show();
    }

    /** 从服务器同步标记数据（VIP+有效期校验） */
    public static void syncMarksFromServer(BaseActivity activity, SmartRefreshLayout refreshLayout) {
        // VIP 过期用户不再拉取远程数据
        if (AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipType() == 2) {
            // The current time is formatted as a 14-digit yyyyMMddHHmmss string so it can be
            // compared with the stored vipEndTime.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = sdf.format(new Date());
            String vipEndTime = AppSettings.getInstance(GpsApplication.getGlobalContext()).getVipEndTime();
            // Only vipType 2 is checked. For that type, a positive result returns before any popup
            // or request, so nothing is fetched and no toast appears.
            int res = DateUtils.compareTimestamps(date, vipEndTime);
            if (res > 0) {
                return;
            }
        }
        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/locmark/listAll")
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
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("数据同步成功");
                            // data is turned back into a JSON string and parsed as an array of
                            // LocMarkDto.
                            List<LocMarkDto> dtoList = JSON.parseArray(okGoResponse.getData().toString(), LocMarkDto.class);
                            if(dtoList.size() > 0) {
                                dtoList.forEach(dto -> {
                                    // Each server entry becomes a new local row marked "1", with
                                    // uid turned into a string and startTime stored as createTime.
                                    LocMarkModel remoteLocMark = new LocMarkModel();
                                    remoteLocMark.setUuid(dto.getUuid());
                                    remoteLocMark.setUid(dto.getUid() + "");
                                    remoteLocMark.setHeight(dto.getHeight());
                                    remoteLocMark.setLat(dto.getLat());
                                    remoteLocMark.setLng(dto.getLng());
                                    remoteLocMark.setName(dto.getName());
                                    remoteLocMark.setSatellite(dto.getSatelliteNum());
                                    remoteLocMark.setIsUpload("1");
                                    remoteLocMark.setRemark(dto.getRemark());
                                    remoteLocMark.setCreateTime(dto.getStartTime());

                                    // Each entry is inserted as it comes; this method does not
                                    // look up existing rows by uuid first.
                                    DatabaseManager.getInstance().insert(remoteLocMark);
                                });
                                // autoRefresh starts the layout's refresh, which lets the list
                                // reload; it runs only when at least one entry was inserted.
                                refreshLayout.autoRefresh();
                            }
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }

    /** 编辑标记（支持远程更新） */
    public static void updateMark(BaseActivity activity, LocMarkModel model) {
        // 已上传的标记同时在服务器上修改
        if (FeatureGate.isTrialExpired() && "1".equals(model.getIsUpload())) {

            // Copies the editable fields plus uuid, so the updateByUuid request can name the mark
            // to change.
            LocMarkDto dto = new LocMarkDto();
            dto.setUuid(model.getUuid());
            dto.setName(model.getName());
            dto.setHeight(model.getHeight());
            dto.setLat(model.getLat());
            dto.setLng(model.getLng());
            dto.setSatelliteNum(model.getSatellite());
            dto.setRemark(model.getRemark());
            String jsonString = JSON.toJSONString(dto);
            // Sent as a JSON body, not as form parameters like the delete requests.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

            activity.loadingPopup.show();
            OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/locmark/updateByUuid")
                    .tag(activity).cacheKey("cachePostKey").cacheMode(CacheMode.NO_CACHE)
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
                            if (okGoResponse.getCode() == 0) {
                                activity.showToast("修改成功");
                                // The local row is written only after the server accepts the
                                // change, so a failed reply leaves the database row as it was.
                                DatabaseManager.getInstance().update(model);
                                Intent intent = new Intent();
                                intent.putExtra("bean", model);
                                // setResult comes before finish so the caller receives result code
                                // 1 with the edited mark under "bean".
                                activity.setResult(1, intent);
                                activity.finish();
                            } else {
                                activity.showToast(okGoResponse.getMsg());
                            }
                        }
                    });
        } else {
            // Local-only marks, and any mark while isTrialExpired() returns false, are saved only
            // to the database.
            DatabaseManager.getInstance().update(model);
            Intent intent = new Intent();
            intent.putExtra("bean", model);
            activity.setResult(1, intent);
            activity.finish();
            activity.showToast("修改成功");
        }
    }

    /** 批量上传本地标记到服务器 */
    public static void uploadMarks(BaseActivity activity, final List<LocMarkModel> mData, final LocMarkAdapter adapter) {
        // When isTrialExpired() returns false, the member-only dialog is shown and nothing is
        // sent; the same check decides remote edits in updateMark.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }
        // An empty list and a list with nothing left to upload both end with the same toast.
        if (mData.size() == 0) { activity.showToast("暂无需要同步的数据"); return; }

        List<LocMarkDto> locMarkDtos = new ArrayList<>();
        // Only marks whose isUpload is not "1" are sent.
        List<LocMarkModel> localList = mData.stream()
                .filter(remoteMode -> !"1".equals(remoteMode.getIsUpload()))
                .collect(Collectors.toList());
        if (localList.size() == 0) { activity.showToast("暂无需要同步的数据"); return; }

        localList.forEach(model -> {
            LocMarkDto locMarkDto = new LocMarkDto();
            locMarkDto.setName(model.getName());
            // localId carries the database id alongside the uuid.
            locMarkDto.setLocalId(model.getId());
            locMarkDto.setUuid(model.getUuid());
            locMarkDto.setLat(model.getLat());
            locMarkDto.setLng(model.getLng());
            locMarkDto.setSatelliteNum(model.getSatellite());
            locMarkDto.setHeight(model.getHeight());
            locMarkDto.setStartTime(model.getCreateTime());
            locMarkDto.setRemark(model.getRemark());
            locMarkDtos.add(locMarkDto);
        });

        // The body has the shape {"uid": ..., "data": [LocMarkDto, ...]}; it is built with
        // fastjson and posted as JSON.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid());
        jsonObject.put("data", locMarkDtos);
        String jsonString = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        activity.loadingPopup.show();
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/locmark/addBatch")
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
                        // As in the delete calls, the point totals are stored from data before
                        // code is checked.
                        if (okGoResponse.getData() != null) {
                            VipUserDto vipUserDto = JSON.parseObject(okGoResponse.getData().toString(), VipUserDto.class);
                            //保存用户信息
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                            AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                        }
                        if (okGoResponse.getCode() == 0) {
                            activity.showToast("上传成功");
                            // Every mark in mData is set to "1" and rewritten, including marks
                            // that were already uploaded and were not part of this request.
                            mData.forEach(model -> {
                                model.setIsUpload("1");
                                DatabaseManager.getInstance().update(model);
                            });
                            adapter.setLocMarks(mData);
                            adapter.notifyDataSetChanged();
                        } else {
                            activity.showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }
}
