/*
 * Shows a grid of picked image paths plus, while fewer than eight are held, one trailing add cell;
 * getItemCount and onBindViewHolder both depend on that extra slot. Each real image is loaded with
 * Glide into a rounded, center-cropped thumbnail with a visible delete button, while the add cell
 * shows the default image and hides the delete button. Taps on a cell go to the
 * OnItemClickListener and taps on the delete button go to the OnRemoveListener, each with the
 * bound position. The adapter never changes the list itself, so the host decides what a tap means
 * and updates the list.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.util.ScreenUtils;

import java.util.List;

/**
 * 图片选择列表的adapter
 *
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageHolder> {
    /**
     * Static, so every instance and ImageHolder share it, and each constructor call replaces it.
     * ImageHolder casts it to Activity, so the context passed in must be an Activity.
     */
    private static Context context;//context
    /**
     * Held by reference, not copied; setImages swaps it but does not notify the adapter of the
     * change.
     */
    private List<String> images;//图片集合
    private OnItemClickListener itemClickListener;
    private OnRemoveListener removeListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param images  保存数据的图片集合
     */
    public ImagePickerAdapter(Context context, List<String> images) {
        ImagePickerAdapter.context = context;
        this.images = images;
    }

    /**
     * 给ViewHolder绑定数据
     *
     * @param holder   ViewHolder
     * @param position 此item在recyclerView中的位置
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        //如果是最后一张照片或者list的size为0的时候直接为holder设置默认图片
        if (images.size() < 8 && position == images.size()||images.size() == 0) {
            Glide.with(context)
                    .load(R.drawable.default_image)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .centerCrop()
                    .into(holder.photoImage);

            // The add cell offers nothing to remove. The other branch makes the button visible
            // again, which matters because a recycled holder can move between add and image cells.
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(images.get(position))
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .centerCrop()
                    .into(holder.photoImage);

            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setImageResource(R.drawable.load_delete);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnItemClickListener must run before any cell
                // can be tapped. For the add cell the reported position equals images.size().
                itemClickListener.onItemClick(v, position);
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnRemoveListener must run first. The position
                // is the one captured at bind time, so after a removal the adapter has to be
                // refreshed before this is tapped again.
                removeListener.onRemove(position);
            }
        });
    }

    /**
     * 设置ViewHolder
     *
     * @param parent   父布局
     * @param viewType 视图类型
     */
    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置Item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_photo, parent, false);
        return new ImageHolder(view);
    }

    /**
     * 重设list
     *
     * @param images 图片集合
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 获取list的大小
     */
    @Override
    public int getItemCount() {
        // Below eight images one extra slot is counted for the add cell, e.g. 5 images give 6
        // cells. At eight or more only the images are counted, so the add cell disappears.
        if (images.size() < 8) {
            return images.size() + 1;
        }

        return images.size();
    }


    /**
     * 自定义的ViewHolder
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        //图片
        ImageView photoImage;
        //删除按钮delete_button
        ImageView deleteButton;
        View rootView;

        public ImageHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            photoImage = (ImageView) itemView.findViewById(R.id.photo_view);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_button);
            ViewGroup.LayoutParams photoLayoutParams = photoImage.getLayoutParams();
            // Makes the thumbnail square at a fifth of the activity width; if getActivityWidth
            // returns 1080, the side is 216. This relies on a constructor having set the static
            // context before any holder is created.
            photoLayoutParams.height = photoLayoutParams.width = (int) (ScreenUtils.getActivityWidth((Activity) context) * 0.2);
            photoImage.setLayoutParams(photoLayoutParams);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
