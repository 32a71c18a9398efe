/*
 * Shows a list of image paths as square thumbnails sized from the activity width, loading each one
 * with Glide either as a URL or as a local file turned into a content Uri. Taps go to
 * ItemClickListener with the row's position, without a null check. setImagePaths only replaces the
 * list, so the owner must notify the adapter afterwards.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.ScreenUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private List<String> imagePaths;
    private boolean selectMode;
    private ItemClickListener itemClickListener;


    /**
     * Each adapter keeps the activity it was constructed with; its view holders read it for the
     * screen width.
     */
    private BaseActivity activity;

    public ImageAdapter(BaseActivity activity, List<String> imagePaths, boolean selectMode) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.selectMode = selectMode;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String realPath;
        String path = imagePaths.get(position);
        // remote URLs are loaded directly, local paths through a content Uri
        if (path.contains("http")) {
            realPath = path;
            Glide.with(activity).load(realPath)
                    .placeholder(R.mipmap.ico_img_occupy)
                    .error(R.mipmap.ico_img_occupy)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .centerCrop()
                    .into(holder.imageView);
        } else {
            // Any path without "http" is treated as a local file and resolved through
            // CameraFileUtils.
            Uri uri = CameraFileUtils.getFileUri(activity, path);

            Glide.with(activity).load(uri)
                    .placeholder(R.mipmap.ico_img_occupy)
                    .error(R.mipmap.ico_img_occupy)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))

                    .centerCrop()
                    .into(holder.imageView);
        }


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time.
                itemClickListener.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method for the
     * thumbnails to redraw.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }


    /**
     * An inner rather than static class, so its constructor can reach the adapter's activity
     * field.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        View rootView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            imageView = itemView.findViewById(R.id.iv_compass_img);
            // The params come from the inflated layout; they are changed in place and set back so
            // the new size takes effect.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // square image sized to the screen width
            double factor = 0.95;
            // With an activity width of 1080 px, 1080 × 0.95 = 1026, so the image becomes 1026 ×
            // 1026 px.
            int h = (int) (ScreenUtils.getActivityWidth(activity) * factor);
            int w = h;

            layoutParams.height = h;
            layoutParams.width = w;

            imageView.setLayoutParams(layoutParams);
        }
    }


}
