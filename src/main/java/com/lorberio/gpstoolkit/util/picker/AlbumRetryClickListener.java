/*
 * Dialog button listener that, when the button it is attached to is pressed, reopens the album
 * picker with the activity, path list and adapters held by its PermissionResultListener.
 */
package com.lorberio.gpstoolkit.util.picker;

import android.content.DialogInterface;

    class AlbumRetryClickListener implements DialogInterface.OnClickListener {
        final PermissionResultListener listener;

        public void onClick(DialogInterface dialog, int which) {
            DialogHelper.openAlbumPicker(this.listener.activity, this.listener.dataList, this.listener.imageAdapter, this.listener.pickerAdapter);
        }

        AlbumRetryClickListener(PermissionResultListener listener) {
            this.listener = listener;
        }
    }
