// Stand-in for AppUpdate's downloadmanager.UpdateManager (com.github.NewHuLe:AppUpdate, not served): shows the app's
// update layout in a Dialog (views looked up by the library's ids: tvTitle, tvVersion, tvFileSize, tvContentTips,
// tvContent, btnUpdateLater, btnUpdateNow, nbpProgress), downloads the new version with OkHttp showing the progress,
// then opens the installer on it through the app's FileProvider (authority <package>.provider).
package com.open.hule.library.downloadmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.open.hule.library.entity.AppUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {
    private Activity activity;
    private Dialog dialog;

    public void startUpdate(Activity activity, AppUpdate update) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(update.updateResourceId);
        dialog.setCancelable(update.forceUpdate == 0);
        this.<TextView>view("tvTitle").setText(update.updateTitle);
        this.<TextView>view("tvVersion").setText(update.newVersionCode);
        this.<TextView>view("tvFileSize").setText(update.fileSize);
        this.<TextView>view("tvContentTips").setText(update.updateContentTitle);
        this.<TextView>view("tvContent").setText(update.updateInfo);
        view("btnUpdateLater").setVisibility(update.forceUpdate == 0 ? View.VISIBLE : View.GONE);
        view("btnUpdateLater").setOnClickListener(v -> dialog.dismiss());
        view("btnUpdateNow").setOnClickListener(v -> {
            v.setEnabled(false);
            download(update);
        });
        if (update.isSilentMode) {
            download(update);
        } else {
            dialog.show();
        }
    }

    private <V extends View> V view(String idName) {
        return dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private void download(AppUpdate update) {
        File file = new File(activity.getExternalFilesDir(null) + update.savePath, Uri.parse(update.newVersionUrl).getLastPathSegment());
        ProgressBar progress = view("nbpProgress");
        // Downloads with a fresh OkHttp client of its own, while the library hands the download to
        // Android's DownloadManager.
        new OkHttpClient().newCall(new Request.Builder().url(update.newVersionUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    view("btnUpdateNow").setEnabled(true);
                    Toast.makeText(activity, "下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                file.getParentFile().mkdirs();
                long total = response.body().contentLength(), done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        progress.post(() -> progress.setProgress(percent));
                    }
                }
                activity.runOnUiThread(() -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                });
            }
        });
    }
}
