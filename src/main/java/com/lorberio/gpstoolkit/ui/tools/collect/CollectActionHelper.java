/*
 * Static helpers for the forestry collection screens that keep local ForestryCollectModel rows and
 * the server in step for clear-all, delete-selected, edit and bulk sync. Records whose isUpload is
 * exactly "1" count as uploaded. Unsent records are deleted or updated straight through
 * DatabaseManager. Uploaded ones are posted to the server with OkGo, and their local rows change
 * only inside onSuccess when the response code is 0. Each server path shows the activity's
 * loadingPopup before posting, dismisses it in onSuccess, passes failures to handleOkGoError, and
 * copies the quota and space figures the server returns into AppSettings.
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

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.adapter.ForestryCollectAdapter;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.bean.dto.BizUpdateSuccDto;
import com.lorberio.gpstoolkit.bean.dto.VipUserDto;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no state: every method is static and works only on its arguments, the DatabaseManager
 * singleton and AppSettings, so nothing carries over between calls.
 */
public class CollectActionHelper {

    /**
     * 批量删除所有：弹确认框，清空所有记录
     * - 已上传的：调服务器删除，服务器删成功后才删本地
     * - 未上传的：直接删本地
     */
    public static void clearAll(
            final BaseActivity activity,
            final LinearLayout layoutEmpty,
            final RecyclerView recyclerView,
            final LinearLayout layoutBottom) {

        // Nothing is read or deleted until the user confirms; all the work happens inside
        // onConfirm.
        new com.lxj.xpopup.XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。",
                        "取消", "清空", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Reads the whole table rather than the adapter's list, so the
                                // split covers every stored record. The adapter's own items are
                                // never changed here; only view visibility is.
                                List<ForestryCollectModel> allList = DatabaseManager.getInstance().findAll(ForestryCollectModel.class);
                                // The literal is compared against the field, so a null isUpload is
                                // safe and, like any value other than "1", puts the record in the
                                // unsent list.
                                List<ForestryCollectModel> uploadList = allList.stream()
                                        .filter(model -> "1".equals(model.getIsUpload()))
                                        .collect(Collectors.toList());
                                List<ForestryCollectModel> noUploadList = allList.stream()
                                        .filter(model -> !"1".equals(model.getIsUpload()))
                                        .collect(Collectors.toList());

                                // 未上传的直接删本地
                                noUploadList.forEach(model -> DatabaseManager.getInstance().delete(model));

                                // Case table: only unsent records means the work is done locally
                                // and the method returns here. Any uploaded record, alone or mixed
                                // with unsent ones, falls through to the server call after the
                                // unsent ones are already gone. An empty table also falls through,
                                // because neither list has entries.
                                if (noUploadList.size() > 0 && uploadList.size() == 0) {
                                    // 全是未上传的，已经删完
                                    recyclerView.setVisibility(View.GONE);
                                    // Swaps the list for the empty placeholder and hides the
                                    // bottom action bar.
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                    layoutBottom.setVisibility(View.GONE);
                                    activity.showToast("删除成功");
                                    return;
                                }

                                // 有已上传的，调服务器删除
                                activity.loadingPopup.show();
                                ((PostRequest) OkGo.post(AppConstants.apiBaseUrl + "/api/gps/forestryCollect/delAll")
                                        .tag(activity)
                                        .cacheKey("cachePostKey")
                                        .cacheMode(CacheMode.NO_CACHE)
                                        .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid()))
                                        .execute(new StringCallback() {
                                            // On failure the uploaded rows stay in the database,
                                            // while the unsent rows deleted above stay deleted.
                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                activity.handleOkGoError(response);
                                            }

                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                // Dismissed before the body is parsed, so the popup
                                                // closes whether or not the code is 0.
                                                activity.loadingPopup.dismiss();
                                                android.util.Log.i("api", response.body());
                                                // The body is read as the code/msg/data envelope;
                                                // data is turned back into JSON text below and
                                                // parsed again as a VipUserDto.
                                                OkGoResponse OkGoResponse  = JSON.parseObject(response.body(), OkGoResponse.class);
                                                // The quota fields are read before the code is
                                                // checked, whenever the response carries data.
                                                if (OkGoResponse.getData() != null) {
                                                // The four quota figures from the server overwrite
                                                // the cached point counts and space values in
                                                // AppSettings.
                                                VipUserDto vipUserDto = JSON.parseObject(OkGoResponse.getData().toString(), VipUserDto.class);
                                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());
                                                }
                                                // Code 0 is the only success value. Any other code
                                                // leaves the remaining local records as they are and
                                                // shows the server's msg.
                                                if (OkGoResponse.getCode() == 0) {
                                                    activity.showToast("删除成功");

                                                    // 服务器删除成功，清空本地所有记录
                                                    List<ForestryCollectModel> dataList = new ArrayList<>();
                                                    // Clears the whole table in one call instead of
                                                    // deleting the uploadList snapshot record by record.
                                                    DatabaseManager.getInstance().deleteAll(ForestryCollectModel.class);

                                                    recyclerView.setVisibility(View.GONE);
                                                    layoutEmpty.setVisibility(View.VISIBLE);
                                                    layoutBottom.setVisibility(View.GONE);
                                                } else {
                                                    activity.showToast(OkGoResponse .getMsg());
                                                }
                                            }
                                        });
                            }
                        }, null, false)
                .show();
    }

    /**
     * 批量删除指定项
     */
    public static void deleteChecked(
            final BaseActivity activity,
            final List<ForestryCollectModel> dataList,
            final List<Integer> checkList,
            final ForestryCollectAdapter mAdapter,
            final LinearLayout layoutBottom) {

        // An empty selection returns at once: nothing is deleted, no toast is shown, and the
        // adapter stays in checkable mode.
        if (checkList.size() == 0) return;

        List<ForestryCollectModel> uploadList = new ArrayList<>();
        List<ForestryCollectModel> noUploadList = new ArrayList<>();

        // checkList holds positions in dataList, and each must be in range or dataList.get throws.
        // Example: for dataList [A unsent, B uploaded, C unsent] and checkList [0,1], noUploadList
        // is [A] and uploadList is [B].
        for (Integer index : checkList) {
            ForestryCollectModel model = dataList.get(index);
            if ("1".equals(model.getIsUpload())) {
                uploadList.add(model);
            } else {
                noUploadList.add(dataList.get(index));
            }
        }

       // Unsent picks are deleted from the database before the server call below. dataList still
       // holds them, so the positions in checkList remain valid for the success callback.
       noUploadList.forEach(model -> DatabaseManager.getInstance().delete(model));
        // Only a selection with no uploaded records finishes here. In the example B is uploaded,
        // so A stays in dataList until the server answers.
        if (noUploadList.size() > 0 && uploadList.size() == 0) {
            // The removed objects came from dataList itself, so removeAll finds them.
            // setCheckable(false) leaves selection mode before the list is redrawn.
            dataList.removeAll(noUploadList);
            mAdapter.setCheckable(false);
            mAdapter.setItems(dataList);
            mAdapter.notifyDataSetChanged();
            layoutBottom.setVisibility(View.GONE);

            activity.showToast("删除成功");
            return;
        }
        // 已上传的按 uuid 调服务器删除，uuid 以逗号拼接
        String uuidStr = "";
        for (ForestryCollectModel item : uploadList) {
            // Each uuid is followed by a comma, so uuids u1 and u2 produce "u1,u2,".
            uuidStr += item.getUuid() + ",";
        }
        activity.loadingPopup.show();
        ((PostRequest) OkGo.post(AppConstants.apiBaseUrl + "/api/gps/forestryCollect/delByUUID").tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", AppSettings.getInstance(GpsApplication.getGlobalContext()).getUid())
                .params("uuids", uuidStr))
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
                        if (OkGoResponse.getData() != null) {
                        VipUserDto vipUserDto = JSON.parseObject(OkGoResponse.getData().toString(), VipUserDto.class);
                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                        AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());
                        }
                        // On a non-zero code neither the uploaded picks nor the unsent picks
                        // already deleted from the database leave dataList, so the screen still
                        // shows both.
                        if (OkGoResponse .getCode() == 0) {
                            activity.showToast("删除成功");

                            List<ForestryCollectModel> delBeanList = new ArrayList<>();
                            // Walks the whole original checkList, so both halves of the selection
                            // are dropped together; in the example, A (already deleted) and B are
                            // both removed. Items are gathered first and removed after the loop,
                            // because removing inside the loop would shift the later positions.
                            for (Integer p : checkList) {
                                delBeanList.add(dataList.get(p));
                                DatabaseManager.getInstance().delete(dataList.get(p));
                            }
                            dataList.removeAll(delBeanList);
                            mAdapter.setCheckable(false);
                            mAdapter.setItems(dataList);
                            mAdapter.notifyDataSetChanged();
                            layoutBottom.setVisibility(View.GONE);
                        } else {
                            activity.showToast(OkGoResponse .getMsg());
                        }
                    }
                });
    }

    /**
     * 编辑未同步数据
     */
    public static void saveEdit(BaseActivity activity, ForestryCollectModel forestryCollectModel) {
        // The server update runs only when FeatureGate.isTrialExpired() returns true and the
        // record is marked uploaded. Every other combination, including any unsent record, is just
        // saved locally.
        if (FeatureGate.isTrialExpired() && "1".equals(forestryCollectModel.getIsUpload())) {
            //=================================== ↓↓↓ 已同步的，调用接口更新服务器数据 ↓↓↓ =======================================================================

            List<File> files = new ArrayList<>();
            // photoTemporaryPath holds a JSON array of local file paths. When the parsed list is
            // empty, files stays empty and the request carries no file parts.
            List<String> filePathList = JSON.parseArray(forestryCollectModel.getPhotoTemporaryPath(), String.class);
            if (StringUtils.isNotEmpty(filePathList)) {
                for (int i = 0; i < filePathList.size(); i++) {
                    files.add(new File(filePathList.get(i)));
                }
            }

            // Every editable model field is sent as a form parameter, with the photo files
            // attached under the single key "files".
            activity.loadingPopup.show();
            ((PostRequest) ((PostRequest) OkGo.post(AppConstants.apiBaseUrl + "/api/gps/forestryCollect/updateByUuid").tag(activity)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", forestryCollectModel.getUid())
                    .params("uuid", forestryCollectModel.getUuid())
                    .params("forestryBureau", forestryCollectModel.getForestryBureau())
                    .params("forestryStation", forestryCollectModel.getForestryStation())
                    .params("loggingLicense", forestryCollectModel.getLoggingLicense())
                    .params("treeType", forestryCollectModel.getTreeType())
                    .params("treeHeight", forestryCollectModel.getTreeHeight())
                    .params("averageDBH", forestryCollectModel.getAverageDBH())
                    .params("storageCapacity", forestryCollectModel.getStorageCapacity())
                    .params("soilType", forestryCollectModel.getSoilType())
                    .params("area", forestryCollectModel.getArea())
                    .params("addr", forestryCollectModel.getAddr())
                    .params("lng", forestryCollectModel.getLng())
                    .params("lat", forestryCollectModel.getLat())
                    .params("height", forestryCollectModel.getHeight())
                    .params("remark", forestryCollectModel.getRemark()))
                    .addFileParams("files", files))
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
                            // On code 0, data holds the saved entity and the quota DTO. The entity
                            // is parsed only to take its remoteImages.
                            if (OkGoResponse .getCode() == 0) {
                                BizUpdateSuccDto bizUpdateSuccDto = JSON.parseObject(OkGoResponse .getData().toString(), BizUpdateSuccDto.class);
                                ForestryCollectModel updateSuccBean = JSON.parseObject(bizUpdateSuccDto.getEntity().toString(), ForestryCollectModel.class);
                                VipUserDto vipUserDto = bizUpdateSuccDto.getGpsUserVip();
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());

                                // 保存服务器返回的远程图片，清空临时照片路径
                                forestryCollectModel.setRemoteImages(updateSuccBean.getRemoteImages());
                                // Clearing the path after a successful upload means a later edit
                                // sends no files unless new paths are set.
                                forestryCollectModel.setPhotoTemporaryPath("");
                                activity.showToast("修改成功");

                                // The local row is written only after the server accepts the
                                // change. It is then handed back as the "bean" extra with result
                                // code 1, and the activity closes.
                                DatabaseManager.getInstance().update(forestryCollectModel);
                               Intent intent = new Intent();
                                intent.putExtra("bean", forestryCollectModel);
                                activity.setResult(1, intent);
                                activity.finish();
                            } else {
                                activity.showToast(OkGoResponse .getMsg());
                            }
                        }
                    });
            //=================================== ↑↑↑ 已同步的，调用接口更新服务器数据 ↑↑↑ =======================================================================
        } else {
            //=================================== ↓↓↓ 没有同步，不调用接口 ↓↓↓ =======================================================================
            DatabaseManager.getInstance().update(forestryCollectModel);
            // Local-only path: the row is updated and returned the same way as on the server path,
            // with no network call and no loading popup.
            Intent intent = new Intent();
            intent.putExtra("bean", forestryCollectModel);
            activity.setResult(1, intent);
            activity.finish();
            activity.showToast("修改成功");
            //=================================== ↑↑↑ 没有同步，不调用接口 ↑↑↑ =======================================================================
        }
    }

    /**
     * 按钮：立即同步
     */
    public static void syncAll(BaseActivity activity, List<ForestryCollectModel> dataList, ForestryCollectAdapter mAdapter) {
        // Bulk upload goes ahead only when FeatureGate.isTrialExpired() returns true; otherwise
        // the member-only dialog is shown and nothing is sent.
        if (!FeatureGate.isTrialExpired()) {
            DialogHelper.showMemberOnlyDialog(activity);
            return;
        }

        // An empty list and a list with no unsent records both end with the same toast, and the
        // loading popup is never shown.
        if (dataList.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }

        // Only records whose isUpload is not exactly "1" are sent; records already uploaded are
        // skipped.
        List<ForestryCollectModel> noUploadList = dataList.stream().filter(model -> !"1".equals(model.getIsUpload())).collect(Collectors.toList());
        if (noUploadList.size() == 0) {
            activity.showToast("暂无需要同步的数据");
            return;
        }
        activity.loadingPopup.show();

        // A one-element array lets every anonymous callback share and bump one counter. It counts
        // successes in the order they arrive, so three records give the toasts 上传成功:1, :2 and :3
        // whichever one finishes first.
        final int[] uploadNum = {0};
        // One request per record is fired without waiting for the previous one, so all uploads run
        // at once and their callbacks may come back in any order.
        for (int i = 0; i < noUploadList.size(); i++) {
            ForestryCollectModel forestryCollectModel = noUploadList.get(i);
            List<File> files = new ArrayList<>();
            // Unlike saveEdit, which sends photoTemporaryPath, a new record sends the paths stored
            // in localImages.
            List<String> localImages = JSON.parseArray(forestryCollectModel.getLocalImages(), String.class);
            if (StringUtils.isNotEmpty(localImages)) {
                for (int j = 0; j < localImages.size(); j++) {
                    files.add(new File(localImages.get(j)));
                }
            }

            // Multipart is forced, so the request goes out as multipart even when files is empty.
            boolean isMultipart = true;
            ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(AppConstants.apiBaseUrl + "/api/gps/forestryCollect/add").tag(activity))
                    .isMultipart(isMultipart)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", forestryCollectModel.getUid())
                    .params("uuid", forestryCollectModel.getUuid())
                    .params("forestryBureau", forestryCollectModel.getForestryBureau())
                    .params("forestryStation", forestryCollectModel.getForestryStation())
                    .params("loggingLicense", forestryCollectModel.getLoggingLicense())
                    .params("treeType", forestryCollectModel.getTreeType())
                    .params("treeHeight", forestryCollectModel.getTreeHeight())
                    .params("averageDBH", forestryCollectModel.getAverageDBH())
                    .params("storageCapacity", forestryCollectModel.getStorageCapacity())
                    .params("soilType", forestryCollectModel.getSoilType())
                    .params("area", forestryCollectModel.getArea())
                    .params("addr", forestryCollectModel.getAddr())
                    .params("lng", forestryCollectModel.getLng())
                    .params("lat", forestryCollectModel.getLat())
                    .params("height", forestryCollectModel.getHeight())
                    .params("remark", forestryCollectModel.getRemark()))
                    .addFileParams("files", files))
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            activity.handleOkGoError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The shared popup is dismissed by whichever upload succeeds first, so
                            // it can close while other uploads are still running.
                            activity.loadingPopup.dismiss();
                            android.util.Log.i("api", response.body());

                            OkGoResponse OkGoResponse  = JSON.parseObject(response.body(), OkGoResponse.class);
                            if (OkGoResponse .getCode() == 0) {
                                BizUpdateSuccDto bizUpdateSuccDto = JSON.parseObject(OkGoResponse .getData().toString(), BizUpdateSuccDto.class);
                                ForestryCollectModel entity = JSON.parseObject(bizUpdateSuccDto.getEntity().toString(), ForestryCollectModel.class);
                                VipUserDto vipUserDto = bizUpdateSuccDto.getGpsUserVip();
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointTotalNum(vipUserDto.getTotalNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setPointUsedNum(vipUserDto.getUsedNum());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setUsedSpace(vipUserDto.getUsedSpace().floatValue());
                                AppSettings.getInstance(GpsApplication.getGlobalContext()).setTotalSpace(vipUserDto.getTotalSpace().floatValue());
                                uploadNum[0] += 1;
                                activity.showToast("上传成功:" + uploadNum[0]);

                                /* 上传成功，更新原有数据的两个字段
                                 * 1：isUpload 改成 "1"
                                 * 2：remoteImages 存入服务器返回的 imgList
                                 */
                                dataList.forEach(item -> {
                                    // Responses are matched by the uuid in the server's entity,
                                    // not by position, because callbacks can arrive out of order.
                                    // The matching object in dataList is updated and written to
                                    // the database.
                                    if (item.getUuid().equals(entity.getUuid())) {
                                        item.setIsUpload("1");
                                        // remoteImages is replaced only when the server returned a
                                        // non-empty imgList; otherwise the earlier value stays.
                                        String imgList = entity.getImgList();
                                        if (StringUtils.isNotEmpty(imgList)) {
                                            item.setRemoteImages(imgList);
                                        }
                                        DatabaseManager.getInstance().update(item);
                                    }
                                });
                                // The whole list is redrawn after each success, so uploaded state
                                // shows up as each response arrives.
                                mAdapter.setItems(dataList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A rejected record keeps its isUpload value, so the next sync
                                // picks it up again.
                                activity.showToast(OkGoResponse .getMsg());
                            }
                        }
                    });
        }
    }
}
