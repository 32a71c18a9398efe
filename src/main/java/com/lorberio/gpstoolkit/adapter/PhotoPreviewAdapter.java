/*
 * Shows photos as large square, center-cropped images loaded with Glide. A path containing "http"
 * is loaded as a URL, and anything else is first turned into a file Uri through CameraFileUtils.
 * PhotoHolder is an inner class so it can read the adapter's activity to size its image, and row
 * taps go to the OnItemClickListener with the bound position.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;

import java.util.List;

public class PhotoPreviewAdapter extends RecyclerView.Adapter<PhotoPreviewAdapter.PhotoHolder> {

    /**
     * Each adapter keeps the activity it was constructed with; its PhotoHolders size themselves
     * from it.
     */
    private BaseActivity activity;
    private List<String> photos;
    private boolean selectable;
    private OnItemClickListener clickListener;

    public PhotoPreviewAdapter(BaseActivity activity, List<String> photos, boolean selectable) {
        this.activity = activity;
        this.photos = photos;
        this.selectable = selectable;
    }

    /**
     * Returns the held list itself, so changes made through it appear on the next bind.
     */
    public List<String> getPhotos() {
        return photos;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, @SuppressLint("RecyclerView") final int position) {
        String photo = photos.get(position);
        // The test matches "http" anywhere in the string, not only as a prefix.
        if (!photo.contains("http")) {
            Uri uri = CameraFileUtils.getFileUri(activity, photo);
            Glide.with(activity).load(uri).placeholder(R.drawable.default_error).error(R.drawable.default_error).centerCrop().into(holder.photoView);
        } else {
            Glide.with(activity).load(photo).placeholder(R.drawable.default_error).error(R.drawable.default_error).centerCrop().into(holder.photoView);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnItemClickListener must run before rows can
                // be tapped.
                clickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        PhotoHolder photoHolder = new PhotoHolder(view);
        return photoHolder;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Not static, because its constructor reads the enclosing adapter's activity.
     */
    public class PhotoHolder extends RecyclerView.ViewHolder {

        View rootView;
        public ImageView photoView;

        public PhotoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            photoView = (ImageView) itemView.findViewById(R.id.photo_view);
            ViewGroup.LayoutParams photoLayoutParams = photoView.getLayoutParams();
            // Square side at 95% of the activity width; if getActivityWidth returns 1080, the side
            // is 1026.
            photoLayoutParams.height = photoLayoutParams.width = (int) (ScreenUtils.getActivityWidth(activity) * 0.95);
            photoView.setLayoutParams(photoLayoutParams);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
