package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Local photo paths as Uris for the image loaders, and the media scan of a saved photo.
 */
public class CameraFileUtils {

    /**
     * From Android N a content Uri of the app's FileProvider (the authority EasyPhotos is given),
     * before it a file Uri.
     */
    public static Uri getFileUri(Context context, String path) {
        // From N, handing a file Uri to another app throws, so a content Uri is used. The
        // authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.lorberio.gpstoolkit.provider", new File(path));
        }
        return Uri.fromFile(new File(path));
    }

    /** Asks the media scanner to add the saved photo to the gallery. */
    public static void notifyGallery(Context context, String path) {
        // The scan request takes a plain file Uri on every version.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
