/*
 * Static helpers for the FMCG collection screens that cover clear-all, delete-selected, place
 * search, edit and sync for FmcgModel rows stored through DatabaseManager. The two delete paths
 * never contact the server: records with isUpload "1" are kept, and only unsent ones are removed
 * locally. searchPlace is the only method that sends a request. It posts a JSON body and passes a
 * non-empty result list back through an AdvertCallback.
 */
package com.lorberio.gpstoolkit.ui.tools.collect;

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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.adapter.FmcgAdapter;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.PlaceSearchListDTO;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.advert.AdvertCallback;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no state; each static method acts only on its arguments and the shared DatabaseManager.
 */
public class FmcgBatchHelper {

    /**
     * 清空：弹确认框，删除本地所有未上传的记录
     */
    public static void clearAll(
            final BaseActivity activity,
            final LinearLayout layoutEmpty,
            final RecyclerView recyclerView,
            final LinearLayout layoutBottom) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。",
                        "取消", "清空", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Reads the whole table, not the adapter's list. The adapter's
                                // items are never touched here; only view visibility changes.
                                List<FmcgModel> allList = DatabaseManager.getInstance().findAll(FmcgModel.class);
                                List<FmcgModel> uploadList = allList.stream()
                                        .filter(model -> "1".equals(model.getIsUpload()))
                                        .collect(Collectors.toList());
                                List<FmcgModel> noUploadList = allList.stream()
                                        .filter(model -> !"1".equals(model.getIsUpload()))
                                        .collect(Collectors.toList());
                                // 只删除未上传的记录，已上传的保留
                                noUploadList.forEach(model -> DatabaseManager.getInstance().delete(model));
                                // The screen switches to the empty placeholder only when some
                                // unsent records were deleted and no uploaded ones exist. If any
                                // uploaded record exists, or the table was empty, rows are deleted
                                // with no toast and the list view is left as it was.
                                if (noUploadList.size() > 0 && uploadList.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                    layoutBottom.setVisibility(View.GONE);
                                    activity.showToast("删除成功");
                                }
                            }
                        }, null, false)
                .show();
    }

    /**
     * 批量删除指定项：已上传的服务器保留
     */
    public static void deleteChecked(
            final BaseActivity activity,
            final List<FmcgModel> dataList,
            final List<Integer> checkList,
            final FmcgAdapter mAdapter,
            final LinearLayout layoutBottom) {
        // An empty selection returns with nothing changed.
        if (checkList.size() == 0) return;

        // 把选中的集合分成已上传和未上传两部分
        final List<FmcgModel> pickedUploadList = new ArrayList<>();
        final List<FmcgModel> pickedNotUploadList = new ArrayList<>();
        // checkList holds positions in dataList, and each must be in range. Example: for [A
        // uploaded, B unsent] and checkList [0,1], B goes into the not-uploaded list and A into
        // the uploaded one, so only B is deleted and removed while A stays listed.
        for (Integer p : checkList) {
            if (!"1".equals(dataList.get(p).getIsUpload())) {
                pickedNotUploadList.add(dataList.get(p));
            } else {
                pickedUploadList.add(dataList.get(p));
            }
        }

        // 未上传的直接删除
        pickedNotUploadList.forEach(model -> DatabaseManager.getInstance().delete(model));
        // Any selection containing unsent records refreshes the adapter. The unsent ones are
        // removed from dataList and the screen; uploaded ones stay.
        if (pickedNotUploadList.size() > 0) {
            // 含未上传
            dataList.removeAll(pickedNotUploadList);
            mAdapter.setCheckable(false);
            mAdapter.setItems(dataList);
            mAdapter.notifyDataSetChanged();
            // Hidden after checkable mode is turned off and the list is redrawn.
            layoutBottom.setVisibility(View.GONE);
            activity.showToast("删除成功");
        }
    }

    /**
     * 按关键字在地图范围内搜索地点
     */
    public static void searchPlace(
            final BaseActivity activity,
            String tableId,
            String bbox,
            final AdvertCallback<List<PlaceSearchListDTO>> callBack) {

        // The popup is dismissed in onSuccess, before the result code is checked.
        activity.loadingPopup.show();

        // tableId is sent as the search keyword and bbox as the map bound. The other fields are
        // fixed strings: level 15, queryType 2, and a first page of 20 results (start 0, count
        // 20).
        JSONObject view = new JSONObject();
        view.put("keyWord", tableId);
        view.put("level", "15");
        view.put("mapBound", bbox);
        view.put("queryType", "2");
        view.put("start", "0");
        view.put("count", "20");

        // The JSON goes out as the raw request body with a UTF-8 JSON content type, not as form
        // parameters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), view.toString());
        ((PostRequest) OkGo.post(AppConstants.apiBaseUrl + "/api/gps/placesearch")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        activity.loadingPopup.dismiss();
                        android.util.Log.i("api", response.body());
                        OkGoResponse OkGoResponse  = JSON.parseObject(response.body(), OkGoResponse.class);
                        // On code 0, data is parsed as a list of PlaceSearchListDTO. An empty list
                        // only shows a toast and skips the callback, so the caller is called only
                        // with non-empty results.
                        if (OkGoResponse.getCode() == 0) {
                            String jsonStr = OkGoResponse.getData().toString();
                            List<PlaceSearchListDTO> placeList = JSON.parseArray(jsonStr, PlaceSearchListDTO.class);
                            if (placeList.size() > 0) {
                                // A null callBack is allowed, and the results are then dropped.
                                // The fixed arguments true, "成功" and "200" mark the call as a
                                // success.
                                if (callBack != null) callBack.onResult(true, "成功", "200", placeList);
                            } else {
                                activity.showToast("未搜索到任何数据~");
                            }

                        } else {
                            activity.showToast(OkGoResponse .getMsg());
                        }
                    }
                });
    }

    /**
     * 编辑未同步数据
     */
    public static void saveEdit(BaseActivity activity, FmcgModel fmcgModel) {
        // When FeatureGate.isTrialExpired() returns true and the record is uploaded, the method
        // returns at once: nothing is saved, no result is set and the activity stays open.
        if (FeatureGate.isTrialExpired() && "1".equals(fmcgModel.getIsUpload())) {
            return;
        }
        // In every other case the row is written, returned as the "bean" extra with result code 1,
        // and the activity closes.
        DatabaseManager.getInstance().update(fmcgModel);
        Intent intent = new Intent();
        intent.putExtra("bean", fmcgModel);
        activity.setResult(1, intent);
        activity.finish();
        activity.showToast("修改成功");
    }

    /**
     * 按钮：立即同步
     */
    public static void syncAll(BaseActivity activity, List<FmcgModel> dataList, FmcgAdapter mAdapter) {
        // Same gate as the forestry sync: going on requires FeatureGate.isTrialExpired() to return
        // true.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }

        if (dataList.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }
        // Past both checks no record is sent or changed; the user only sees this toast.
        activity.showToast("亲，攻城狮们正在开发中，敬请期待~");
    }

}
