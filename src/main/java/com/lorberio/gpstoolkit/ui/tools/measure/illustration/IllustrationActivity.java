/*
 * Shows a CameraX preview behind an IllustrationView and reports the device's tilt from the
 * gravity sensor. initView fetches the sensor and, after an optional explanatory dialog, asks for
 * the camera permission. Only a grant leads to init, which adds a layout listener and posts
 * startCamera. startCamera binds a Preview to the activity lifecycle, and each preview output
 * moves the TextureView to the back and reapplies the rotation correction. Between onResume and
 * onPause, gravity readings become two angles that are shown as text, and the Y angle is passed to
 * the overlay.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.illustration;

import android.Manifest;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Rational;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.core.CameraX;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;

import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.PermissionUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.view.IllustrationView;

/**
 * The activity is its own SensorEventListener, so onResume and onPause can register and unregister
 * this.
 */
public class IllustrationActivity extends BaseActivity implements SensorEventListener {

    @BindView(R.id.viewFinder)
    TextureView viewFinder;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.illustrationView)
    IllustrationView illustrationView;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    @Override
    public void onBackPressed() {
        // Back closes the screen directly and does not run the base class handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No ids are handled here, so every click is left to the base onClick.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // The result arrives asynchronously. The subscription is not stored, and its only effect
        // is the call to onCameraPermissionResult.
        new RxPermissions(IllustrationActivity.this).request(Manifest.permission.CAMERA).subscribe(isGranted -> onCameraPermissionResult(isGranted));
    }

    /**
     * 处理相机权限请求结果
     */
    private void onCameraPermissionResult(Boolean isGranted) throws Exception {
        // A refusal does nothing, so the screen stays open with no preview.
        if (isGranted) {
            init();
        }
    }

    /**
     * 重试相机权限
     */
    private void retryCameraPermission() {
        requestCameraPermission();
    }

    /**
     * 权限请求被拒绝
     */
    private void onPermissionDenied() {
        // Reached when the permission dialog is cancelled. The toast is still shown after finish
        // is requested.
        finish();
        showToast("请授权后再使用哦~");
    }


    /**
     * 启动相机预览
     */
    private void startCamera() {
        //计算高
        int height = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext());
        // The target resolution is the screen width by the screen height minus the status bar. For
        // example, 1080 by 2340 minus 80 gives 1080x2260. The aspect ratio is given separately as
        // 1080:1920.
        PreviewConfig useCase = new PreviewConfig.Builder()
                .setTargetAspectRatio(new Rational(1080, 1920))
                .setTargetResolution(new Size(ScreenUtils.getScreenWidth(getContext()), height))
                .build();
        Preview preview = new Preview(useCase);
        preview.setOnPreviewOutputUpdateListener(
                new Preview.OnPreviewOutputUpdateListener() {
                    @Override
                    public void onUpdated(Preview.PreviewOutput output) {
                        //把TextureView移到父布局的最底层
                        ViewGroup parent = (ViewGroup) viewFinder.getParent();
                        // Removing the TextureView and adding it back at index 0 puts it first
                        // among its siblings, so the text and overlay views draw on top of the
                        // preview.
                        parent.removeView(viewFinder);
                        parent.addView(viewFinder, 0);
                        viewFinder.setSurfaceTexture(output.getSurfaceTexture());
                        // Runs again on each new output, because the display rotation may differ
                        // since the last transform.
                        updateViewFinderTransform();
                    }
                });

        // 绑定到生命周期
        CameraX.bindToLifecycle(this, preview);

    }

    /**
     * 处理预览转换
     */
    private void updateViewFinderTransform() {
        Matrix matrix = new Matrix();

        // 以视图中心为旋转中心
        float centerX = viewFinder.getWidth() / 2f;
        float centerY = viewFinder.getHeight() / 2f;

        // Display rotation values 0 to 3 index this table. For example, rotation index 1 gives
        // -90, so the preview is turned back 90 degrees about the view centre.
        float[] rotations = {0, 90, 180, 270};
        // 根据设备方向更正旋转。
        float corRotation = -rotations[viewFinder.getDisplay().getRotation()];

        matrix.postRotate(corRotation, centerX, centerY);
        // A fresh Matrix is built on each call, so this replaces the previous transform instead of
        // adding to it.
        viewFinder.setTransform(matrix);
    }

    /**
     * Both are set in initView and used by the registration in onResume and onPause, so initView
     * must run before onResume.
     */
    private SensorManager sensorManager;
    private Sensor sensor;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_illustration;
    }

    @Override
    protected void initView() {

        //传感器管理器
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //重力传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

        // With the flag set and the permission missing, a confirm dialog explains the request
        // first. Confirm requests the permission and cancel closes the screen. In every other case
        // the request is made directly.
        if (AppConstants.defaultEnabled) {
            if (!PermissionUtils.hasPermission(getBaseContext(), Manifest.permission.CAMERA)) {
                //没有相机权限
                new XPopup.Builder(getBaseActivity())
                        .isDestroyOnDismiss(true)
                        .isViewMode(true)
                        .asConfirm("开启权限提醒", "应用需要您授予相机权限，用于插画校准", "取消", "去授权", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                retryCameraPermission();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                onPermissionDenied();
                            }
                        }, false)
                        .show();
            } else {
                //有相机权限
                requestCameraPermission();
            }
        } else {
            requestCameraPermission();
        }
    }


    @Override
    protected void onDestroy() {
        CameraX.unbindAll();
        super.onDestroy();

    }

    /**
     * 注册传感器监听
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Readings arrive only while the screen is resumed, because onPause undoes this
        // registration.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        //显示广告
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    /**
     * 解除注册传感器监听
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume.
        sensorManager.unregisterListener(this);
    }

    /**
     * 当传感器精度更改时调用。
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 根据重力传感器计算X、Y轴偏移角度
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only events from a gravity sensor are processed.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY) {
            float[] values = sensorEvent.values;
            double x = values[0];
            double y = values[1];
            double z = values[2];
            //X轴
            float xAngle = (float) Math.atan2(y, z);
            // atan2 returns radians from -π to π, so the angles fall between -180 and 180 degrees.
            // Example: lying flat, gravity is about (0, 0, 9.81) and both angles are 0. Stood on
            // its edge with x ≈ 9.81 and z ≈ 0, yAngle = atan2(9.81, 0) = 90.
            xAngle = xAngle * 180 / 3.1415927f;
            //Y轴
            float yAngle = (float) Math.atan2(x, z);
            yAngle = yAngle * 180 / 3.1415927f;

            // The angles are printed without rounding.
            tv.setText("X轴偏移角度: " + xAngle + "\nY轴偏移角度: " + yAngle);

            // Only the Y angle drives the overlay. The X angle appears only in the text.
            illustrationView.setAngleY(yAngle);

        }


    }

    private void init() {
        // Keeps the rotation correction current whenever the view is laid out again, for example
        // after the screen turns.
        viewFinder.addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(
                            View view,
                            int left,
                            int top,
                            int right,
                            int bottom,
                            int oldLeft,
                            int oldTop,
                            int oldRight,
                            int oldBottom) {
                        updateViewFinderTransform();
                    }
                });

        // Posting runs startCamera on a later pass of the main thread instead of inside the
        // permission callback.
        viewFinder.post(
                new Runnable() {
                    @Override
                    public void run() {
                        startCamera();
                    }
                });
    }

    @Override
    protected String initTitle() {
        return "插画校准";
    }
}
