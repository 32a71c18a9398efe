package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import b.g.a.b_2;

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

        StatusBarUtils.setStatusBar(this);

        // 注册一个忽略所有异常的错误处理器
        c.a.n.a_2.g(new c.a.k.d_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        /*注册状态页面*/
        com.kingja.loadsir.core.a_2.b()
                .a(new LocCameraErrorCallback())
                .a(new ErrorCallback())
                .a(new LocCameraSuccessCallback())
                .a(new ContentCallback())
                .a(new LocCameraEmptyCallback())
                .c(LocCameraSuccessCallback.class)//设置状态页面的回调

                .b();

        // When the flag is off, the system permission request runs at once with no explanatory
        // dialog first.
        if (AppConstants.defaultEnabled) {
            // 是否已经被授权摄像头权限
            boolean b1 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.CAMERA);
            // 是否已经被授权存储权限
            boolean b2 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean b3 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean b4 = PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            // If all four permissions are already held, the request below still runs, so the
            // granted callback is what adds the fragment.
            if (b1 && b2 && b3 && b4) {
                requestCameraPermissions(savedInstanceState);
            } else {
                // Cancelling the dialog finishes the activity; confirming retries the same
                // four-permission request.
                new com.lxj.xpopup.a_2.a_3(this)
                        .r(true)
                        .t(true)
                        .f("开启权限提醒", "应用需要您授予相机、位置、存储权限，用于拍照存储上传", "取消", "去授权",
                                () -> retryPermissionRequest(savedInstanceState),
                                () -> exitActivity(), false).H();
            }
        } else {
            requestCameraPermissions(savedInstanceState);
        }
    }

    /**
     * The callback gets one granted flag for the whole set, so denying any single permission means
     * the fragment is never shown.
     */
    private void requestCameraPermissions(final Bundle savedInstanceState) {
        new b_2(this)
                .l(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .r(granted -> onPermissionsGranted(savedInstanceState, granted));
    }

    /**
     * The fragment is added only on first creation; after a recreate, savedInstanceState is
     * non-null and the fragment manager restores the existing fragment, so adding again would
     * stack a duplicate.
     */
    private void onPermissionsGranted(
            Bundle savedInstanceState, Boolean granted) throws Exception {
        // On denial nothing is added and the activity stays on an empty container.
        if (granted && savedInstanceState == null) {
            getSupportFragmentManager().l()
                    .s(R.id.container, Camera1BasicFragment.newInstance())
                    .j();
        }
    }


    /**
     * 重新请求权限
     */
    private void retryPermissionRequest(Bundle bundle) {
        requestCameraPermissions(bundle);
    }

    private void exitActivity() {
        finish();
    }
}
