/*
 * Opens the system chooser to send a text or files. File paths become content URIs from the
 * FileProvider registered under AUTHORITY, and the receiving app is granted read access to them.
 */
package com.lorberio.gpstoolkit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** System share sheet for a text or exported files (through the app's FileProvider). */
public class ShareUtils {
    /**
     * Must equal the authorities value of the provider in the manifest. getUriForFile throws
     * IllegalArgumentException for a path outside the provider's configured folders.
     */
    private static final String AUTHORITY = "com.lorberio.gpstoolkit.provider";

    public static void share(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareFile(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A wildcard type matches any receiver, whatever the format of the exported file.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, new File(path)));
        // Without this flag the chosen app cannot open the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享文件"));
    }

    public static void shareFiles(Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Every path is converted before the intent is built, so a single path outside the
            // provider's folders throws and nothing is shared.
            uris.add(FileProvider.getUriForFile(activity, AUTHORITY, new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享文件"));
    }
}
