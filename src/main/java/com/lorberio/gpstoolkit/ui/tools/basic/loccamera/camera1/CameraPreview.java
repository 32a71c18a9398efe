/*
 * SurfaceView that, once its surface exists, rotates the camera's display to match the sensor of
 * the chosen camera id, attaches the surface and starts the preview.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Portrait preview of an opened android.hardware.Camera; the owner opens and releases the camera. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private int mCameraId;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    /**
     * Must be called before the surface is created; otherwise surfaceCreated reads id 0.
     */
    public void setmCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    /**
     * Ids run from 0 to getNumberOfCameras() - 1, so with 2 cameras only 0 and 1 pass.
     */
    public boolean isCameraAvailable(int cameraId) {
        return cameraId < Camera.getNumberOfCameras();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // For a front camera with orientation 270 this gives (360 - 270) % 360 = 90; a back camera
        // at 90 keeps 90.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // Front cameras are mirrored, so their rotation is counted the other way.
        camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation) % 360 : info.orientation);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A failed attach is only logged, and startPreview still runs.
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
