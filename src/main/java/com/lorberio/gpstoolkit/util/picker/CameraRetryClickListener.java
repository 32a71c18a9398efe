/*
 * Dialog button listener that, when the button it is attached to is pressed, reopens the camera
 * capture flow with the activity, path list and both adapters stored in its
 * PermissionResultListener.
 */
package com.lorberio.gpstoolkit.util.picker;

import android.content.DialogInterface;

    class CameraRetryClickListener implements DialogInterface.OnClickListener {
        final PermissionResultListener listener;

        public void onClick(DialogInterface dialog, int which) {
            DialogHelper.openCameraCapture(this.listener.activity, this.listener.dataList, this.listener.imageAdapter, this.listener.pickerAdapter);
        }

        CameraRetryClickListener(PermissionResultListener listener) {
            this.listener = listener;
        }
    }
