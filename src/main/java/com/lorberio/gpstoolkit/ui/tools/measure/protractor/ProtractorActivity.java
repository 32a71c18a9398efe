/*
 * Shows a live camera preview behind the protractor screen and turns it on or off with a switch or
 * a toggle button. The preview depends on the SurfaceView's surface: when surfaceReady is set the
 * camera opens at once, and otherwise this activity registers as the holder callback and opens the
 * camera in surfaceCreated. onResume restarts the preview and onPause stops and closes it, so the
 * camera is released while the screen is in the background.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.protractor;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.protractor.camera.CameraHelper;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.io.IOException;

public class ProtractorActivity extends BaseActivity implements SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.sw)
    Switch sw;
    private ToggleButton toggleButton;
    SurfaceView surfaceView;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; it decides whether startPreview can
     * open the camera directly.
     */
    private boolean surfaceReady;

    private int screenWidth;
    private int screenHeight;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }
    /**
     * 初始化相机
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            CameraHelper cameraHelper = CameraHelper.getInstance();
            cameraHelper.openCamera(holder);
        } catch (IOException | RuntimeException e) {
        }
    }

    /**
     * Shows the view before starting and hides it before stopping; surfaceView is null until the
     * first startPreview looks it up, hence the checks.
     */
    private void setPreviewEnabled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (surfaceView != null) surfaceView.setVisibility(View.VISIBLE);
            startPreview();
        } else {
            if (surfaceView != null) surfaceView.setVisibility(View.INVISIBLE);
            stopPreview();
        }
    }

    private void startPreview() {
        // Looks up the view on every call and caches it for the visibility changes.
        surfaceView = (SurfaceView) findViewById(R.id.camera_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Without a surface yet, the callback is added and surfaceCreated opens the camera later;
        // repeated calls may add it again, but the surfaceReady guard there opens the camera only
        // once.
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            // Install a SurfaceHolder.Callback so we get notified when the underlying surface is created and destroyed.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void stopPreview() {
        // The preview is stopped before the camera is closed.
        CameraHelper.getInstance().stopPreview();
        CameraHelper.getInstance().closeCamera();
    }

    @Override
    protected void initView() {
        // Set up camera
        CameraHelper.init(this.getApplication());
        // Stays false until surfaceCreated reports that the surface exists.
        surfaceReady = false; // Wait for signal from surface creation

        // Get screen dimensions
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        toggleButton = (ToggleButton) findViewById(R.id.roll_toggle_button);
        toggleButton.setOnCheckedChangeListener(this);

        // The switch and the toggle button both go through the same show-and-start or
        // hide-and-stop logic.
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setPreviewEnabled(buttonView, isChecked);
        });
    }

    @Override
    protected String initTitle() {
        return "量角器";
    }


    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_protractor;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (surfaceView != null) surfaceView.setVisibility(View.VISIBLE);
            startPreview();
        } else {
            if (surfaceView != null) surfaceView.setVisibility(View.INVISIBLE);
            stopPreview();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    protected void onDestroy() {
        // Only the preview is stopped here; the camera is already closed by onPause, which runs
        // before onDestroy.
        CameraHelper.getInstance().stopPreview();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
    }
    @Override
    protected void onResume() {
        super.onResume();

        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);

        // Start the preview
        startPreview();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation after a reset, however many times the
        // callback was added.
        if (!surfaceReady) {
            // Signal that we are ready to open the camera
            surfaceReady = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Called when a Surface is about to be destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next surface creation reopens the camera.
        surfaceReady = false;
    }
}
