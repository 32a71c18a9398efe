/*
 * Runs a record export, but on releases below API 29 it first checks the write-storage permission;
 * if that permission is missing, it requests it instead of exporting.
 */
package com.lorberio.gpstoolkit.export;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;

import java.util.List;

/**
 * 存储权限守卫：用于统一处理 Android 版本下的存储导出授权流程。
 */
public class StorageExportGuard {
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static <T> void exportIfPermitted(BaseActivity activity, List<T> records, String prefix) {
        // From API 29 on no storage permission is asked for; the export runs directly.
        try {
            // When the permission is missing, the request goes out with code 1000 and the method
            // returns. The answer arrives in the activity's permission callback, and this method
            // never retries the export itself.
            if (Build.VERSION.SDK_INT < 29
                    && androidx.core.content.ContextCompat.checkSelfPermission(activity, storagePermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // 未授予存储写权限时先申请，不导出
                ActivityCompat.requestPermissions(activity, storagePermissions, 1000);
                return;
            }
            // This line is reached on API 29 and above, or once the permission is already granted;
            // exceptions from here are printed and not rethrown.
            RecordExporter.exportRecords(activity, records, prefix);
        } catch (Exception e) {
            // 兜底：不影响页面流程
            e.printStackTrace();
        }
    }
}
