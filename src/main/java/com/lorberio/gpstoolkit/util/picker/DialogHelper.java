/*
 * Static helpers that build and show the app's dialogs: a GPS settings prompt, payment and export
 * notices, members-only gates and the photo source flow. The photo flow starts at
 * showPickSourceDialog. PermissionResultListener then picks camera or album and calls
 * openCameraCapture or openAlbumPicker. Those two append the first returned photo's path to the
 * caller's list and refresh whichever adapter was supplied. Most dialogs are XPopup confirm
 * popups, while the GPS prompt is an AppCompat AlertDialog. The class has no fields, so every call
 * works only from its arguments.
 */
package com.lorberio.gpstoolkit.util.picker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lorberio.gpstoolkit.R;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.ads.RewardVideoAdHelper;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.adapter.ImagePickerAdapter;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.photo.GlideImageEngine;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.ShareUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.me.RmadvertActivity;
import com.lorberio.gpstoolkit.ui.me.VipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogHelper
{
    /**
     * Asks the user to turn on location and, on yes, opens the system location-source settings
     * screen; the activity's onActivityResult sees the return under request code 1002. The dialog
     * is non-cancelable, so only its two buttons close it.
     */
    public static void showGpsDisabledDialog(final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage("您的GPS还没有打开，是否去打开？").setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 跳转GPS设置界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent, 1002);
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a purchase notice with the VIP end time from AppSettings, formatted by DateUtils, but
     * only when called from a VipActivity; from any other activity it does nothing. The empty
     * cancel text together with the final true leaves a single button, and that button finishes
     * the activity.
     */
    public static void showVipExpiredDialog(BaseActivity activity) {
        if(activity instanceof VipActivity){
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true).isViewMode(true)
                    .asConfirm("提示", "支付成功，您购买的会员套餐到期时间为" + DateUtils.toDateString(AppSettings.getInstance(activity).getVipEndTime()), "", "我知道了", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            activity.finish();    //返回之前的界面
                        }
                    }, null, true).show();
        }
    }
    /**
     * Reports an export and offers to share it. A non-null path wins; otherwise up to three
     * entries of paths are joined with commas, so five paths a to e give "a,b,c..." and two give
     * "a,b".
     */
    public static void showExportSuccessDialog(BaseActivity activity, String path, List<String> paths) {
        String pathStr="";
        if(path!=null){
            pathStr=path;
        }else{
            if(StringUtils.isNotEmpty(paths)){
                for (int i=0;i<paths.size();i++){
                    if(i<3){
                        pathStr+=paths.get(i)+",";
                    }
                }
                // Drops the trailing comma left by the loop; this relies on at least one path
                // having been appended, since an empty string would give an end index of -1.
                pathStr=pathStr.substring(0,pathStr.length()-1);
                if(paths.size()>3){
                    pathStr+="...";
                }
            }
        }
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("导出成功", "文件路径：【" + pathStr + "】，请下载文件浏览器查看~~", "我知道了", "分享文件", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Sharing follows the same choice as the message: the single path if
                        // given, otherwise the whole list, not only the three shown.
                        if(path!=null){
                            ShareUtils.shareFile(activity, path);
                        }else{
                            ShareUtils.shareFiles(activity, paths);
                        }
                    }
                }, null, false).show();
    }
    /**
     * Same single-button notice as showVipExpiredDialog, shown only from an RmadvertActivity; it
     * also reads getVipEndTime from AppSettings and finishes the activity on confirm.
     */
    public static void showAdPassExpiredDialog(BaseActivity activity) {
        if(activity instanceof RmadvertActivity){
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true).isViewMode(true)
                    .asConfirm("提示", "支付成功，您购买的去广告套餐到期时间为" + DateUtils.toDateString(AppSettings.getInstance(activity).getVipEndTime()), "", "我知道了", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            activity.finish();    //返回之前的界面
                        }
                    }, null, true).show();
        }
    }
    /**
     * 打开相册选择图片
     */
    public static void openAlbumPicker(Activity activity, List<String> dataList, ImageAdapter imageAdapter, ImagePickerAdapter pickerAdapter) {
        // Opens the EasyPhotos album using the app's GlideImageEngine singleton for image loading.
        // Only resultPhotos.get(0) is used, so each pick adds one path to the caller's dataList.
        // The list is changed in place, and that same list is then passed to the adapter.
        EasyPhotos.createAlbum(activity, false, true, GlideImageEngine.getInstance())
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        // 返回选中的照片
                        File file = new File(resultPhotos.get(0).path);
                        dataList.add(file.getPath());
                        // imageAdapter takes priority; pickerAdapter is used only when
                        // imageAdapter is null, so callers pass a non-null pickerAdapter whenever
                        // imageAdapter is null.
                        if (imageAdapter != null) {
                            imageAdapter.setImagePaths(dataList);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            pickerAdapter.setImages(dataList);
                            pickerAdapter.notifyDataSetChanged();
                        }
                    }

                    // Cancelling the picker leaves dataList and both adapters untouched.
                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * Item order matters here: index 0 is the camera and index 1 the album, which matches the
     * position check in PermissionResultListener. That listener also carries the list and adapters
     * on to the chosen flow.
     */
    public static void showPickSourceDialog(Activity mContext, List<String> mDataList, ImageAdapter mGridAdapter, ImagePickerAdapter mImagePickGridAdapter) {
        new XPopup.Builder(mContext).autoDismiss(true)
                .asBottomList("请选择", new String[]{"相机拍摄", "相册选择"}, new PermissionResultListener(mContext, mGridAdapter, mDataList, mImagePickGridAdapter))
                .show();
    }
    /**
     * 打开相机进行拍照
     */

    public static void openCameraCapture(Activity activity, List<String> dataList, ImageAdapter imageAdapter, ImagePickerAdapter pickerAdapter) {
        // Result handling is the same as in openAlbumPicker, but the photo comes from the camera.
        // The authority must match the app's FileProvider, or the camera cannot be given a file
        // URI to write to.
        EasyPhotos.createCamera(activity, true)
                .setFileProviderAuthority("com.lorberio.gpstoolkit.provider")    //参数为FileProvider的Authorities
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        // 返回选中的照片
                        File file = new File(resultPhotos.get(0).path);
                        dataList.add(file.getPath());
                        if (imageAdapter != null) {
                            imageAdapter.setImagePaths(dataList);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            pickerAdapter.setImages(dataList);
                            pickerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Members-only gate: confirm passes VipActivity to BaseActivity's class-based startActivity,
     * and cancel only closes the popup.
     */
    public static void showMemberOnlyDialog(final BaseActivity activity) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("会员专享", "该功能为会员专享功能，请先购买会员~", "取消", "了解一下", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        activity.startActivity(VipActivity.class);
                    }
                }, null, false).show();
    }

    /**
     * Same gate for callers that hold only a FragmentActivity, so it builds the Intent itself.
     */
    public static void showMemberOnlyFragmentDialog(final FragmentActivity activity) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("会员专享", "该功能为会员专享功能，请先购买会员~", "取消", "了解一下", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        activity.startActivity(new Intent(activity, VipActivity.class));
                    }
                }, null, false).show();
    }
    /**
     * Context-based variant with different wording and isViewMode(false); its cancel listener is
     * empty, so declining only dismisses the popup.
     */
    public static void showMemberOnlyContextDialog(Context context){
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true).isViewMode(false)
                .asConfirm("会员专享","该功能为会员专享功能，请先购买会员获取使用权限～","我知道了","购买会员",new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        context.startActivity(new Intent(context, VipActivity.class));
                    }
                },new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }
    /**
     * Offers two ways in. Confirm opens VipActivity from the fragment. The cancel slot is labelled
     * for watching a video, and its listener passes fragment and position unchanged to
     * RewardVideoAdHelper.showRewardVideoIfEnabled.
     */
    public static void showMemberOrVideoDialog(final BaseFragment fragment, final int position) {
        new XPopup.Builder(fragment.getActivity())
                .isDestroyOnDismiss(true).isViewMode(true)
                .asConfirm("会员专享", "该功能为会员专享功能，请先购买会员或者观看视频获取使用权限～","观看视频","购买会员",new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        fragment.startActivity(new Intent(fragment.getActivity(), VipActivity.class));
                    }
                },new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        RewardVideoAdHelper.showRewardVideoIfEnabled(fragment, position);
                    }
                }, false)
                .show();
    }
}
