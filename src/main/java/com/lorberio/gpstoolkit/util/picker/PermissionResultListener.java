/*
 * Handles the choice made in the photo source list: position 0 starts the camera flow and any
 * other position starts the album flow. When AppConstants.defaultEnabled is false, the chosen flow
 * opens at once. When it is true, the code first checks CAMERA or READ_EXTERNAL_STORAGE. If that
 * permission is missing, it shows an explanation whose confirm button retries the same flow. The
 * activity, path list and adapters are kept in fields so the retry listeners can reach them later.
 */
package com.lorberio.gpstoolkit.util.picker;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lorberio.gpstoolkit.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.adapter.ImageAdapter;
import com.lorberio.gpstoolkit.adapter.ImagePickerAdapter;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.PermissionUtils;

import java.util.List;

final class PermissionResultListener implements OnSelectListener {
    final Activity activity;
    final ImageAdapter imageAdapter;
    /**
     * The caller's path list, shared by reference; the capture and album callbacks append to it
     * and hand it back to the adapters.
     */
    final List dataList;
    final ImagePickerAdapter pickerAdapter;

    PermissionResultListener(Activity activity, ImageAdapter imageAdapter, List dataList, ImagePickerAdapter pickerAdapter) {
        this.activity = activity;
        this.imageAdapter = imageAdapter;
        this.dataList = dataList;
        this.pickerAdapter = pickerAdapter;
    }

    @Override
    public void onSelect(int position, String text) {
        if (position == 0)
        {
            // With this flag false, no permission check happens and the camera opens straight away
            // in the else branch below.
            if (AppConstants.defaultEnabled)
            {
                // Permission already granted, so the camera opens with no prompt.
                if (PermissionUtils.hasPermission(this.activity, Manifest.permission.CAMERA)) {
                    DialogHelper.openCameraCapture(this.activity, this.dataList, this.imageAdapter, this.pickerAdapter);
                } else {
                    // The prompt style depends on which adapter is present: with an imageAdapter
                    // it is an XPopup confirm, otherwise an AppCompat AlertDialog. Both retry
                    // openCameraCapture on confirm and do nothing on cancel.
                    if (this.imageAdapter!=null){
                        new XPopup.Builder(this.activity).isDestroyOnDismiss(true).isViewMode(true)
                                .asConfirm("开启权限提醒", "应用需要您授予相机和存储权限，用于拍照存储上传",
                                        "取消","去授权",()->{
                                            DialogHelper.openCameraCapture(this.activity, this.dataList, this.imageAdapter, this.pickerAdapter);
                                        },()->{
                                        },false).show();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
                        // The positive button is a CameraRetryClickListener holding this listener,
                        // which reads the stored fields to reopen the camera; setCancelable(false)
                        // keeps back presses from dismissing it.
                        builder.setMessage("应用需要您授予相机和存储权限，用于拍照存储上传").setCancelable(false).setPositiveButton(android.R.string.yes, new CameraRetryClickListener(this)).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
            else
            {
                DialogHelper.openCameraCapture(this.activity, this.dataList, this.imageAdapter, this.pickerAdapter);
            }
        }
        else
        {
            // The album branch mirrors the camera branch, checking READ_EXTERNAL_STORAGE instead
            // of CAMERA and retrying openAlbumPicker.
            if (AppConstants.defaultEnabled)
            {
                if (PermissionUtils.hasPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    DialogHelper.openAlbumPicker(this.activity, this.dataList, this.imageAdapter, this.pickerAdapter);
                } else {
                    if (this.imageAdapter!=null){
                        new XPopup.Builder(this.activity).isDestroyOnDismiss(true).isViewMode(true)
                                .asConfirm("开启权限提醒", "应用需要您授予存储权限，用于照片上传",
                                        "取消","去授权",()->{
                                            DialogHelper.openAlbumPicker(this.activity, this.dataList, this.imageAdapter, this.pickerAdapter);
                                        },()->{
                                        },false).show();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
                        // AlbumRetryClickListener reads this listener's fields to reopen the album
                        // when the positive button is pressed.
                        builder.setMessage("应用需要您授予存储权限，用于照片上传").setCancelable(false).setPositiveButton(android.R.string.yes, new AlbumRetryClickListener(this)).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
            else
            {
                // With the flag off, the album opens without any permission check.
                DialogHelper.openAlbumPicker(this.activity, this.dataList, this.imageAdapter, this.pickerAdapter);
            }
        }
    }
}
