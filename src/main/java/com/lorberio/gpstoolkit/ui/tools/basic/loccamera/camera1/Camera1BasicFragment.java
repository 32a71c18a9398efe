/*
 * Runs a location-stamped camera screen on the android.hardware.Camera API: it opens a preview,
 * takes a JPEG, hands it to WatermarkImageSaver, shows the finished bitmap, and on save either
 * stores a new LocCameraModel or returns the photo to the calling list screen. LocationHelper
 * callbacks rebuild currentModel and the on-screen text rows, and takePicture will not start until
 * that has happened at least once. An OrientationEventListener records the device angle that is
 * passed to the saver and turns the overlay panel. The camera is opened in onResume and released
 * in onStop, onDestroy, on back and on save, and each new camera is added to previewContainer with
 * the focus overlay on top.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.dto.OssUploadResultDto;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.location.LocationHelper;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseFragment;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.LocCameraListActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.LocCameraSettingActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget.LocCameraAddBottomPop;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.CoordinateConverter;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 使用android.hardware.Camera相机API实现的拍照Fragment
 * 支持相机预览、拍照、保存、切换相机、闪光灯、重拍等功能
 */
public class Camera1BasicFragment extends BaseFragment
        implements View.OnClickListener, View.OnTouchListener, LocationHelper.LocationCallback, LocationHelper.SatelliteListener, LocCameraAddBottomPop.OnPopSaveListener{

    /**
     * Main-thread handler; it runs the 3-second focus reset that focusAtTouch posts and that the
     * autofocus callback or a camera release cancels.
     */
    private Handler handler = new Handler();
    private String placeholderText = "测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试";
    /**
     * Set in onPictureTaken; resumePreview deletes it on retake and the save branch stores its
     * path, so both expect a picture to have been taken first.
     */
    private File photoFile; // 图片保存文件（直接存储路径）
    private String photoName;
    private OrientationEventListener orientationListener;
    private FrameLayout previewContainer;
    private CameraPreview cameraPreview;
    private ImageView ivCapture;
    private ImageView ivSwitchCamera;
    private ImageView ivFlash;
    private LinearLayout controlPanel;
    private LinearLayout processingPanel;
    private ImageView ivCapturedPreview;
    private ImageView ivBack;
    private LinearLayout rotatePanel;
    private LinearLayout slidePanel;
    private ImageView ivRetake;
    private ImageView ivSave;
    private OverCameraView overCameraView;

    /**
     * True from the shutter press until retake; while set, a touch does not start a focus request.
     */
    private boolean isCapturing;
    /**
     * Guards against stacked focus requests; cleared by the autofocus callback or by the delayed
     * reset, whichever runs first.
     */
    private boolean isFocusing;
    /**
     * The most recently posted reset; it is the one that the autofocus callback and releaseCamera
     * remove from the handler.
     */
    private Runnable resetFocusRunnable;
    /**
     * The watermarked result delivered by WatermarkImageSaver; it is what the save button writes
     * to photoFile.
     */
    private Bitmap capturedBitmap;

    private RelativeLayout rootLayout;
    /**
     * Rotation last applied to rotatePanel; it is compared with each new reading so the panel is
     * only moved when the band changes.
     */
    private int currentRotation = 0;
    private int orientationDegrees = 0; // 当前设备方向（用于修正图片旋转）
    /**
     * A new instance is created in every onResume, so the listener is attached again each time the
     * fragment comes back.
     */
    private WatermarkImageSaver imageSaver;
    private LocationHelper locationHelper;

    @BindView(R.id.stv_name)
    SuperTextView stvName;
    @BindView(R.id.stv_lnglat)
    SuperTextView stvLnglat;
    @BindView(R.id.stv_addr)
    SuperTextView stvAddr;
    @BindView(R.id.stv_height)
    SuperTextView stvHeight;
    @BindView(R.id.stv_time)
    SuperTextView stvTime;
    @BindView(R.id.stv_remark)
    SuperTextView stvRemark;
    @BindView(R.id.ly_remark)
    LinearLayout lyRemark;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_history)
    ImageView ivHistory;

    private int entryType;//0相机首页入口 1列表编辑入口
    LocCameraModel editModel;

    private int screenWidth;
    private int screenHeight;
    /**
     * Rebuilt on every location update and replaced by the popup result in onSave; while it is
     * empty, capture and edit only show a waiting toast.
     */
    LocCameraModel currentModel;
    /**
     * Holds the user-entered name and remark from the edit popup so that later location updates
     * keep them instead of using the address as the name.
     */
    LocCameraModel originalModel;

    public static Camera1BasicFragment newInstance() {
        return new Camera1BasicFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_camera1_basic;
    }

    private boolean flashOn = false;
    private Camera camera;
    /**
     * Index passed to Camera.open; switchCamera cycles it through all the cameras the device
     * reports.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int reservedCounter = 0;
    private boolean reservedFlag = false;

    /**
     * Wires the views and clicks, reads the entry type from the host activity's intent (extra
     * "type", default 0), and starts location updates; the camera itself is not opened until
     * onResume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 初始化视图
        rootLayout = view.findViewById(R.id.root_layout);
        previewContainer = view.findViewById(R.id.preview_container);
        ivCapturedPreview = view.findViewById(R.id.iv_captured_preview);
        controlPanel = view.findViewById(R.id.control_panel);
        processingPanel = view.findViewById(R.id.processing_panel);
        ivFlash = view.findViewById(R.id.iv_flash);
        ivBack = view.findViewById(R.id.iv_back);
        ivCapture = view.findViewById(R.id.iv_capture);
        ivRetake = view.findViewById(R.id.iv_retake);
        ivSwitchCamera = view.findViewById(R.id.iv_switch_camera);
        ivSave = view.findViewById(R.id.iv_save);
        rotatePanel = view.findViewById(R.id.rotate_panel);
        slidePanel = view.findViewById(R.id.slide_panel);

        // 设置点击事件
        view.findViewById(R.id.iv_flash).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_capture).setOnClickListener(this);
        view.findViewById(R.id.iv_retake).setOnClickListener(this);
        view.findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        view.findViewById(R.id.iv_save).setOnClickListener(this);
        view.findViewById(R.id.iv_slide_close).setOnClickListener(this);
        view.findViewById(R.id.preview_container).setOnClickListener(this);
        // The container gets both listeners: onTouch starts tap-to-focus and returns false, so the
        // same tap also reaches onClick, which hides the slide panel.
        view.findViewById(R.id.preview_container).setOnTouchListener(this);

        ivEdit.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivHistory.setOnClickListener(this);

        startOrientationListener();

        entryType = getActivity().getIntent().getIntExtra("type", 0);
        if (entryType == 0) {//直接入口
            ivEdit.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivEdit.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
            // Only the list-edit entry reads the "bean" extra; the save branch for that entry
            // appends photo paths to this model.
            editModel = (LocCameraModel) getActivity().getIntent().getSerializableExtra("bean");
        }

        // This fragment receives both location and satellite callbacks; it is stopped in
        // onDestroy.
        locationHelper = new LocationHelper(0, getFragment(), null);
        locationHelper.setLocationCallback(this);
        locationHelper.setSatelliteCallback(this);
        locationHelper.start();
    }

    /**
     * Creates the listener once and enables it; it is called from both onViewCreated and
     * onActivityCreated, and the null check stops a second listener from being created.
     */
    private void startOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // 计算设备方向（用于修正图片旋转）
                    if (45 <= rotation && rotation < 135) {
                        // Sensor angle to capture rotation in 90-degree quadrants: 90 gives 180,
                        // 180 gives 270, 270 gives 0, and anything in 315..359 or 0..44 gives 90.
                        // The sensor's unknown value of -1 also falls into the last branch before
                        // the return below.
                        orientationDegrees = 180;
                    } else if (135 <= rotation && rotation < 225) {
                        orientationDegrees = 270;
                    } else if (225 <= rotation && rotation < 315) {
                        orientationDegrees = 0;
                    } else {
                        orientationDegrees = 90;
                    }

                    // 界面旋转逻辑
                    if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) return;

                    // Bands with gaps between them: 100 gives 270, 50 gives 0, and 130 matches no
                    // band and returns, so the panel keeps its last rotation near a boundary
                    // instead of flickering.
                    int newRotation;
                    if (rotation > 30 && rotation < 60) {
                        newRotation = 0;
                    } else if (rotation > 70 && rotation < 110) {
                        newRotation = 270;
                    } else if (rotation > 160 && rotation < 200) {
                        newRotation = 180;
                    } else if (rotation > 240 && rotation < 300) {
                        newRotation = 90;
                    } else if (rotation > 320 && rotation < 340) {
                        newRotation = 0;
                    } else {
                        return;
                    }

                    // Zero-length animators apply the new rotation and translation at once;
                    // ObjectAnimator is used here only as a way to set those properties.
                    if (currentRotation != newRotation) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(rotatePanel, "Rotation", currentRotation, newRotation).setDuration(0);
                        int panelHeight = rotatePanel.getHeight();
                        // All three non-zero rotations pivot about the same point. For example,
                        // with screenHeight 1080 and a 200 px panel the pivot is (540, -340),
                        // which lies above the panel. At 0 the pivot returns to the top-left
                        // corner.
                        if (newRotation == 270) {
                            rotatePanel.setPivotX(screenHeight / 2);
                            rotatePanel.setPivotY(-(screenHeight / 2 - panelHeight));
                        } else if (newRotation == 90) {
                            rotatePanel.setPivotX(screenHeight / 2);
                            rotatePanel.setPivotY(-(screenHeight / 2 - panelHeight));
                        } else if (newRotation == 180) {
                            rotatePanel.setPivotX(screenHeight / 2);
                            rotatePanel.setPivotY(-(screenHeight / 2 - panelHeight));
                        } else {
                            rotatePanel.setPivotX(0);
                            rotatePanel.setPivotY(0);
                        }
                        animator.start();

                        // The panel is shifted by the difference between the preview height and
                        // screenHeight. For 270 and 0 it animates from minus that difference back
                        // to 0, and for 90 and 180 it goes from 0 to minus that difference.
                        if (newRotation == 270 || newRotation == 0) {
                            ObjectAnimator ta = ObjectAnimator.ofFloat(rotatePanel, "translationY",
                                    -(cameraPreview.getHeight() - screenHeight), 0);
                            ta.setDuration(0);
                            ta.start();
                        } else if (newRotation == 90 || newRotation == 180) {
                            ObjectAnimator ta = ObjectAnimator.ofFloat(rotatePanel,"translationY", 0,
                                    -(cameraPreview.getHeight() - screenHeight));
                            ta.setDuration(0);
                            ta.start();
                        }

                        rotatePanel.clearAnimation();
                        currentRotation = newRotation;
                    }
                }
            };
        }
        orientationListener.enable();
    }

    /**
     * The watermark master switch is checked first, and when it is off every row is hidden
     * whatever its own setting. This is re-applied on each onResume, so changes made on the
     * settings screen take effect on return.
     */
    private void updateInfoVisibility() {
        if (AppSettings.getInstance(getContext()).getIsWaterMarkOpen()) {
            if (AppSettings.getInstance(getContext()).getIsTimeOpen()) {
                stvTime.setVisibility(View.VISIBLE);
            } else {
                stvTime.setVisibility(View.GONE);
            }
            if (AppSettings.getInstance(getContext()).getIsNameOpen()) {
                stvName.setVisibility(View.VISIBLE);
            } else {
                stvName.setVisibility(View.GONE);
            }
            if (AppSettings.getInstance(getContext()).getIsLocOpen()) {
                stvAddr.setVisibility(View.VISIBLE);
            } else {
                stvAddr.setVisibility(View.GONE);
            }
            if (AppSettings.getInstance(getContext()).getIsLnglatOpen()) {
                stvLnglat.setVisibility(View.VISIBLE);
            } else {
                stvLnglat.setVisibility(View.GONE);
            }
            if (AppSettings.getInstance(getContext()).getIsHeightOpen()) {
                stvHeight.setVisibility(View.VISIBLE);
            } else {
                stvHeight.setVisibility(View.GONE);
            }
            // With the remark setting off, its container is hidden too; with it on, only the text
            // row is made visible and the container keeps whatever visibility it already has.
            if (AppSettings.getInstance(getContext()).getIsRemarkOpen()) {
                stvRemark.setVisibility(View.VISIBLE);
            } else {
                stvRemark.setVisibility(View.GONE);
                lyRemark.setVisibility(View.GONE);
            }
        } else {
            stvTime.setVisibility(View.GONE);
            stvName.setVisibility(View.GONE);
            stvAddr.setVisibility(View.GONE);
            stvLnglat.setVisibility(View.GONE);
            stvHeight.setVisibility(View.GONE);
            stvRemark.setVisibility(View.GONE);
            lyRemark.setVisibility(View.GONE);
        }

    }

    /**
     * Timeout path of tap-to-focus, run three seconds after a tap when autofocus has not reported
     * back.
     */
    private void resetFocus() {
        isFocusing = false;
        overCameraView.setFoucuing(false);
        overCameraView.hideFocusRect();
    }

    /**
     * A tap is ignored while a focus request is pending. Otherwise it marks focusing and asks the
     * overlay to focus the camera at the touch point, skipping that call when there is no camera
     * or a capture is in progress. The three-second reset is scheduled either way, so the flag is
     * always cleared in the end.
     */
    private void focusAtTouch(MotionEvent event) {
        if (isFocusing) return;

        float x = event.getX();
        float y = event.getY();
        isFocusing = true;
        if (camera != null && !isCapturing) {
            overCameraView.touchFocus(camera, autoFocusCallback, x, y);
        }
        resetFocusRunnable = () -> resetFocus();
        handler.postDelayed(resetFocusRunnable, 3000);
    }

    /**
     * Ends a focus request whether it succeeded or failed, and removes the pending timeout so
     * resetFocus does not run a second time.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera cam) {
            isFocusing = false;
            overCameraView.setFoucuing(false);
            overCameraView.hideFocusRect();
            handler.removeCallbacks(resetFocusRunnable);
        }
    };

    /**
     * Called by WatermarkImageSaver when the watermarked bitmap is ready; the bitmap is kept for
     * the save button and shown as the captured preview.
     */
    WatermarkImageSaver.OnBitmapCompleteListener bitmapListener = new WatermarkImageSaver.OnBitmapCompleteListener() {
        @Override
        public void onBitmapComplete(Bitmap bitmap) {
            capturedBitmap = bitmap;
            showCapturedBitmap(capturedBitmap);
        }
    };

    /**
     * Posts to the UI thread because the saver's callback may arrive on another thread; it swaps
     * the live preview and controls for the result image and the retake/save panel.
     */
    private void showCapturedBitmap(Bitmap bitmap) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controlPanel.setVisibility(View.GONE);
                previewContainer.setVisibility(View.GONE);
                ivFlash.setVisibility(View.GONE);
                rotatePanel.setVisibility(View.GONE);
                processingPanel.setVisibility(View.VISIBLE);
                ivCapturedPreview.setVisibility(View.VISIBLE);
                ivCapturedPreview.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Retake path: deletes the unsaved JPEG, restores the capture controls and restarts the
     * preview that onPictureTaken stopped. It needs a picture to have been taken and the camera
     * still open.
     */
    private void resumePreview() {
        processingPanel.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
        rotatePanel.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        ivFlash.setVisibility(View.GONE);
        if (photoFile.exists()) {
            photoFile.delete();
        }
        ivCapturedPreview.setVisibility(View.GONE);
        camera.startPreview();
        isCapturing = false;
    }

    /**
     * Builds a new preview surface for the current cameraId each time and reuses one focus
     * overlay. The container is cleared first so that only one preview and one overlay are
     * present, with the overlay on top.
     */
    private void openCamera() {
        previewContainer.removeAllViews();
        camera = Camera.open(cameraId);
        cameraPreview = new CameraPreview(getActivity(), camera);
        cameraPreview.setmCameraId(cameraId);
        if (overCameraView == null) {
            overCameraView = new OverCameraView(getActivity());
        }
        previewContainer.addView(cameraPreview);
        previewContainer.addView(overCameraView);
    }

    /**
     * Releases the current camera before opening the next, because two Camera handles cannot be
     * held at once. The availability check runs on the old preview object, and any failure to open
     * is only printed, which leaves camera null.
     */
    private void switchCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            handler.removeCallbacks(resetFocusRunnable);
        }
        // Wraps around the camera count: with two cameras, 0 becomes 1 and 1 becomes 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        if (cameraPreview.isCameraAvailable(cameraId)) {
            try {
                openCamera(); // 重新打开相机
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the preview, detaches the preview callback and frees the device, and cancels any
     * pending focus reset. The null check lets it run repeatedly, for example from onStop and then
     * onDestroy.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            handler.removeCallbacks(resetFocusRunnable);
        }
    }

    /**
     * Overrides the window brightness only; it is applied once when the activity is created.
     */
    private void setMaxBrightness() {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow()
                .getAttributes();
        // Window brightness runs from 0 to 1, so 200 / 255 gives about 0.78.
        layoutParams.screenBrightness = Float.valueOf(200)
                * (1f / 255f);
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Uses torch mode so the light stays on through the preview and the shot. The icon and flag
     * flip before the parameter call, so after a failure they still show the new state while the
     * toast reports the error.
     */
    private void toggleFlash() {
        flashOn = !flashOn;
        ivFlash.setImageResource(flashOn ? R.drawable.icon_camera_flash_on : R.drawable.icon_camera_flash_off);
        try {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
        }
    }

    private void takePicture() {
        // currentModel only appears after the first location update, and the watermark needs it,
        // so capture is refused until then.
        if (StringUtils.isEmpty(currentModel)) {
            showToast("正在定位，请稍后");
            return;
        }
        isCapturing = true;
        controlPanel.setVisibility(View.GONE);
        processingPanel.setVisibility(View.VISIBLE);
        // Only the JPEG callback is supplied; shutter, raw and postview callbacks are null.
        camera.takePicture(null, null, null, (data, camera) -> onPictureTaken(data, camera));
    }

    /**
     * Stops the preview so the frame holds while saving, names the file by the current time in
     * milliseconds (for example 1700000000000.jpg), and passes the device angle and location model
     * to the saver. The result comes back through bitmapListener.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        this.camera.stopPreview();
        photoName = System.currentTimeMillis() + ".jpg";
        photoFile = imageSaver.getPictureFile(photoName,"Camera2Basic");
        imageSaver.saveAndNotify(photoFile, data, cameraId, orientationDegrees, currentModel);
    }

    /**
     * Slides the panel down by screenWidth pixels and sets it to GONE only when the animation
     * ends; it does nothing if the panel is already hidden.
     */
    private void hideSlidePanel() {
        if (slidePanel.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(slidePanel, "translationY", 0, screenWidth);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    slidePanel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
            animator.start();
        }
    }

    /**
     * Screen sizes are read here and used later by the rotation pivot and translation code and by
     * the slide-out distance.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setMaxBrightness();
        screenWidth = ScreenUtils.getScreenHeight(getActivity());
        screenHeight = ScreenUtils.getScreenWidth(getActivity());
        startOrientationListener();
    }

    /**
     * Releasing before opening means a camera still held from an earlier state is freed before
     * Camera.open is called again. The saver is rebuilt and the watermark rows are refreshed on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        releaseCamera();
        openCamera();
        //初始化图片保存器
        imageSaver = new WatermarkImageSaver(getActivity());
        imageSaver.setOnBitmapCompleteListener(bitmapListener);
        updateInfoVisibility();
    }

    /**
     * Frees the camera whenever the fragment stops, so other apps can use it; onResume opens it
     * again.
     */
    @Override
    public void onStop() {
        releaseCamera();
        super.onStop();
    }

    /**
     * The orientation sensor and location updates run for the whole lifetime of the fragment and
     * are only stopped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        releaseCamera();
        locationHelper.stop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_flash:
                toggleFlash();
                break;
            case R.id.iv_back:
                releaseCamera();
                getActivity().finish();
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.iv_capture:
                takePicture();
                break;
            case R.id.iv_retake:
                resumePreview();
                break;
            case R.id.iv_save:
                // The camera is released before saving because the screen is about to finish on
                // both entry paths.
                releaseCamera();
                // Writes the watermarked bitmap over the file the saver first wrote, then asks the
                // gallery to index that path.
                imageSaver.saveBitmap(photoFile, capturedBitmap);
                CameraFileUtils.notifyGallery(getActivity(), photoFile.getAbsolutePath());
                if (entryType == 0) {//直接入口
                    // A direct capture becomes a new database record that copies the latest
                    // location and name fields, gets a generated uuid and the current time, and
                    // then opens the history list.
                    LocCameraModel model = new LocCameraModel();
                    model.setUuid(TrackStatistics.generateUniqueId(getActivity()));
                    model.setUid(AppSettings.getInstance(getContext()).getUid() + "");
                    model.setName(currentModel.getName());
                    model.setAddr(currentModel.getAddr());
                    model.setLat(currentModel.getLat());
                    model.setLng(currentModel.getLng());
                    model.setHeight(currentModel.getHeight());
                    model.setCreateTime(new Date());
                    model.setRemark(currentModel.getRemark());
                    model.setPhotoPath(photoFile.getAbsolutePath());
                    DatabaseManager.getInstance().insert(model);
                    showToast("保存成功");
                    openActivity(LocCameraListActivity.class);
                    getActivity().finish();
                } else {//列表编辑入口
                    // Temporary paths build up as a comma-separated list: "a.jpg" plus a new photo
                    // "b.jpg" becomes "a.jpg,b.jpg".
                    if(StringUtils.isNotEmpty( editModel.getPhotoTemporaryPath())){
                        editModel.setPhotoTemporaryPath(editModel.getPhotoTemporaryPath() + "," + photoFile.getAbsolutePath());
                    }else {
                        editModel.setPhotoTemporaryPath(photoFile.getAbsolutePath());
                    }
                    // The whole temporary list is appended to the existing photo path. For
                    // example, photoPath "x.jpg" with temporary "a.jpg,b.jpg" becomes
                    // "x.jpg,a.jpg,b.jpg".
                    editModel.setPhotoPath(editModel.getPhotoPath()+","+ editModel.getPhotoTemporaryPath());

                    // The image list is replaced, not extended, by a JSON array holding one entry:
                    // upload type 0 and the file name without its directory.
                    List<OssUploadResultDto> imglist = new ArrayList<>();
                    OssUploadResultDto  fileDto = new OssUploadResultDto();
                    fileDto.setUploadType(0);
                    fileDto.setFilePath(photoFile.getName());
                    imglist.add( fileDto);
                    editModel.setImgList(JSON.toJSONString(imglist));
                    Intent intent = new Intent();
                    intent.putExtra("bean", editModel);
                    // Result code 1 with the edited model is what the calling activity receives.
                    getActivity().setResult(1, intent);
                    getActivity().finish();
                }

                break;
            case R.id.iv_slide_close:
            // A tap on the preview and the close button both dismiss the slide panel.
            case R.id.preview_container:
                hideSlidePanel();
                break;
            case R.id.ivEdit:
                if (StringUtils.isEmpty(currentModel)) {
                    showToast("正在定位，请稍后~");
                    return;
                }
                // The popup edits a copy seeded from currentModel and reports back through onSave;
                // back-press dismissal is turned off.
                LocCameraAddBottomPop pop = new LocCameraAddBottomPop(getActivity(), currentModel);
                pop.setOnPopSaveListener(this);
                new XPopup.Builder(getContext()).dismissOnBackPressed(Boolean.FALSE).asCustom(pop).show();
                break;
            case R.id.ivHistory:
                openActivity(LocCameraListActivity.class);
                break;
            case R.id.ivSetting:
                openActivity(LocCameraSettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the container's click listener also runs for
     * the same tap.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.preview_container) {
            focusAtTouch(event);
        }
        return false;
    }

    /**
     * Satellite data is not used on this screen; the empty method only meets the listener
     * contract.
     */
    @Override
    public void onSatellitesUpdate(List<SatelliteInfo> satellites) {
    }

    /**
     * Each non-empty fix refreshes the time, coordinate, altitude and address rows, then builds a
     * new currentModel from the converted coordinates.
     */
    @Override
    public void onLocationUpdate(LocationInfo info) {
        if (StringUtils.isNotEmpty(info)) {
            stvTime.setLeftString(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()));
            //经纬度计算
            float lng = info.getLongitude();
            float lat = info.getLatitude();

            //按坐标系设置转换经纬度
            if (AppSettings.getInstance(getActivity()).getUcs() == 1) {
                // Setting 1 converts to GCJ-02 and setting 2 converts to BD-09; any other value
                // keeps the raw coordinates. The converters take and return values in lat, lng
                // order.
                double[] LngLat = CoordinateConverter.toGcj02(lat, lng);
                lat = (float) LngLat[0];
                lng = (float) LngLat[1];
            } else if (AppSettings.getInstance(getActivity()).getUcs() == 2) {
                double[] LngLat = CoordinateConverter.toBd09(lat, lng);
                lat = (float) LngLat[0];
                lng = (float) LngLat[1];
            }
            // Any format value other than 0 or 1 falls through to decimal minutes.
            String slng = "";
            String slat = "";
            if (AppSettings.getInstance(getActivity()).getLngLatFormat() == 0) {// 0 DMS  1 十进制度 2十进制分
                slng = GeneralUtils.formatDms(lng);
                slat = GeneralUtils.formatDms(lat);
            } else if (AppSettings.getInstance(getActivity()).getLngLatFormat() == 1) {
                slng = String.valueOf(lng);
                slat = String.valueOf(lat);
            } else {
                slng = GeneralUtils.formatDecimalMinutes(lng);
                slat = GeneralUtils.formatDecimalMinutes(lat);
            }
            stvLnglat.setLeftString("经纬度：" + slng + " ， " + slat);
            AppLog.logDebug("lat  lng", String.format("%s\n%s", slng, slat));
            //海拔计算
            double height = info.getAltitude();
            // Altitude is cut down to a whole number, not rounded: 123.9 is shown as "123 m" and
            // -0.5 as "0 m".
            stvHeight.setLeftString("海拔：" + String.format(Locale.US, "%d", (long)height) + " m");
            AppLog.logDebug("mTxtAltitude", String.format(Locale.US,"%d m",(long)height));
            //地址计算
            if (info.getAddressLine() != null) {
                stvName.setLeftString("名称：" + info.getAddressLine());
                stvAddr.setLeftString("位置：" + info.getAddressLine());
                AppLog.logDebug("address", info.getAddressLine());
            }

            // Coordinates are stored as strings of the converted float values. When the user has
            // saved edits through the popup, their name and remark are kept; otherwise the address
            // line is used as the name.
            currentModel = new LocCameraModel();
            currentModel.setAddr(info.getAddressLine());
            currentModel.setLng(lng + "");
            currentModel.setLat(lat + "");
            currentModel.setHeight(String.format(Locale.US, "%d", (long)height));
            if (StringUtils.isNotEmpty(originalModel)) {
                currentModel.setName(originalModel.getName());
                currentModel.setRemark(originalModel.getRemark());
            } else {
                currentModel.setName(info.getAddressLine());
            }

        }
    }

    /**
     * Popup callback: the saved model becomes both the preserved user input and the current model,
     * and its name and remark are shown at once. The next location update rebuilds currentModel
     * but keeps these two fields.
     */
    @Override
    public void onSave(LocCameraModel model) {
        originalModel = model;
        currentModel = model;
        stvName.setLeftString("名称：" + model.getName());
        stvRemark.setLeftString("备注：" + model.getRemark());
    }
}
