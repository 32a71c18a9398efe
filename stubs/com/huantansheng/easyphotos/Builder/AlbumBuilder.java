// Stand-in for EasyPhotos' Builder.AlbumBuilder (not served): starts the platform camera (ACTION_IMAGE_CAPTURE into a
// file shared through the given FileProvider authority) or gallery (ACTION_GET_CONTENT, the picked image copied into
// the cache folder) from a headless fragment, and hands the file to the callback as a Photo.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Instead of the library's album screen, this opens the platform camera or gallery for one image,
 * reporting through a headless fragment.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final boolean camera;
    private String fileProviderAuthority;

    public AlbumBuilder(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    public void start(SelectCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "EasyPhotos").commitNow();
        Intent intent;
        if (camera) {
            fragment.file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, fileProviderAuthority, fragment.file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        fragment.startActivityForResult(intent, 1);
    }

    public static class PickFragment extends Fragment {
        SelectCallback callback;
        File file;

        public PickFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            // Camera results give a file: uri of the shared file; gallery picks are copied into
            // the cache first.
            Uri uri = file != null ? Uri.fromFile(file) : data.getData();
            if (file == null) {
                file = new File(getActivity().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                } catch (IOException e) {
                    callback.onCancel();
                    return;
                }
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(file.getName(), uri, file.getAbsolutePath()));
            // isOriginal is always false here.
            callback.onResult(photos, false);
        }
    }
}
