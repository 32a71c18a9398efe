package com.lorberio.gpstoolkit.ui.tools.measure.protractor.camera;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera (android.hardware.Camera) previewing behind the protractor. init creates the one
 * instance; the screen is portrait, so the preview is turned 90°.
 */
public class CameraHelper {
    private static CameraHelper instance;
    private Camera camera;

    public static void init(Application application) {
        // Each init replaces the instance. getInstance returns null before init.
        instance = new CameraHelper();
    }

    public static CameraHelper getInstance() {
        return instance;
    }

    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null on a device
            // without one.
            camera = Camera.open();
        }
        // A repeat call reuses the open camera and only reattaches the preview.
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.release();
            // Clearing the field makes the next openCamera open the camera again.
            camera = null;
        }
    }
}
