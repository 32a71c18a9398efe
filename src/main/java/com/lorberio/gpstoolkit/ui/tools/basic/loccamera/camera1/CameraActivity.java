/*
 * Hosts the camera screen. On create it sets the layout and a transparent status bar, replaces
 * RxJava's global error handler, and registers the LoadSir state pages. It then requests camera,
 * storage and both location permissions before putting a Camera1BasicFragment into the container.
 * When AppConstants.defaultEnabled is set and any of the four permissions is missing, a confirm
 * dialog comes first: its confirm action runs the request and its cancel action finishes the
 * activity.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import com.kingja.loadsir.core.LoadSir;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget.ContentCallback;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget.ErrorCallback;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget.LocCameraEmptyCallback;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget.LocCameraErrorCallback;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget.LocCameraSuccessCallback;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.StatusBarUtils;

public class CameraActivity extends AppCompatActivity {

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        StatusBarUtils.setTransparent(this);

        // 注册一个忽略所有异常的错误处理器
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            // The handler is global to RxJava, so from here on every undeliverable error in the
            // app reaches this empty body instead of RxJava's default of passing it to the
            // thread's uncaught-exception handler.
            @Override
            public void accept(Throwable throwable) {

            }
        });

        /*注册状态页面*/
        LoadSir.beginBuilder()
                .addCallback(new LocCameraErrorCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new LocCameraSuccessCallback())
                .addCallback(new ContentCallback())
                .addCallback(new LocCameraEmptyCallback())
                .setDefaultCallback(LocCameraSuccessCallback.class)//设置状态页面的回调

                .commit();

        // With the flag off, the request runs directly. With it on, the dialog appears only if at
        // least one of the four permissions is not yet held.
        if (AppConstants.defaultEnabled) {
            // 是否已经被授权摄像头权限
            boolean b1 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.CAMERA);
            // 是否已经被授权存储权限
            boolean b2 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean b3 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean b4 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            // When all four are true, the request below emits true without a system prompt, so the
            // fragment is still added.
            if (b1 && b2 && b3 && b4) {
                requestCameraPermissions(savedInstanceState);
            } else {
                // The final false keeps the cancel button visible.
                new com.lxj.xpopup.XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .isViewMode(true)
                        .asConfirm("开启权限提醒", "应用需要您授予相机、位置、存储权限，用于拍照存储上传", "取消", "去授权",
                                () -> retryPermissionRequest(savedInstanceState),
                                () -> exitActivity(), false).show();
            }
        } else {
            requestCameraPermissions(savedInstanceState);
        }
    }

    private void requestCameraPermissions(final Bundle savedInstanceState) {
        // RxPermissions folds the four results into one Boolean that is true only if every
        // permission is granted. The subscription is not stored, which the CheckResult suppression
        // allows.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> onPermissionsGranted(savedInstanceState, granted));
    }

    private void onPermissionsGranted(
            Bundle savedInstanceState, Boolean granted) throws Exception {
        // A denied request leaves the container empty with no further prompt. A non-null bundle
        // means the activity is being recreated, and the fragment manager restores the earlier
        // fragment, which a replace would discard.
        if (granted && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Camera1BasicFragment.newInstance())
                    .commit();
        }
    }


    /**
     * 重新请求权限
     */
    private void retryPermissionRequest(Bundle bundle) {
        // Passes the original bundle through so the saved-state check in onPermissionsGranted
        // still applies.
        requestCameraPermissions(bundle);
    }

    private void exitActivity() {
        finish();
    }
}
