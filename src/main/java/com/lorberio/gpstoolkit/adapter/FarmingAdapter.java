/*
 * Binds farming records to list rows with a thumbnail, name, phone, address, height with upload
 * status, and creation time. The upload flag decides the thumbnail source. Local paths come from a
 * JSON string array and are turned into content Uris. Remote paths come from a JSON array of
 * objects and are joined to a base URL. Glide then loads the chosen image into the row. Toggles
 * and taps go to CheckedListener and ItemClickListener, which are called without a null check. The
 * setters only replace fields, so the owner must notify the adapter after changing the list or the
 * mode.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds farming records to rows with a thumbnail; in selection mode both checking and
 * unchecking a checkbox are reported.
 */
public class FarmingAdapter extends RecyclerView.Adapter<FarmingAdapter.FarmingViewHolder> {

    private List<FarmingModel> farmings;
    private boolean selectMode;
    private CheckedListener checkedListener;
    private ItemClickListener itemClickListener;
    private BaseActivity activity;

    public FarmingAdapter(BaseActivity activity, List<FarmingModel> farmings, boolean selectMode) {
        this.activity = activity;
        this.farmings = farmings;
        this.selectMode = selectMode;
    }

    @Override
    public FarmingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_farming, parent, false);
        return new FarmingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FarmingViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The box is unchecked before the new listener is attached, so each bind starts
            // unselected; a checked box's reset reaches the old listener as an uncheck.
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedListener.onCheckChanged(isChecked, position);
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        FarmingModel farming = farmings.get(position);
        // Starts empty so that the size check below works when no local images are stored.
        List<String> imagePaths = new ArrayList<>();
        String imageStr = farming.getLocalImages();
        if (StringUtils.isNotEmpty(imageStr)) {
            // localImages must hold a JSON array of strings, such as ["a.jpg","b.jpg"]; text that
            // does not parse as an array makes fastjson throw during binding.
            imagePaths = JSON.parseArray(imageStr, String.class);
        }

        // records not yet uploaded show their latest local image, uploaded ones the first remote image
        if (!"1".equals(farming.getIsUpload())) {
            if (imagePaths.size() > 0) {
                // For ["a.jpg","b.jpg"] this picks "b.jpg", the last entry.
                String fileUri = imagePaths.get(imagePaths.size() - 1);

                Uri uri = CameraFileUtils.getFileUri(this.activity, fileUri);

                // RoundedCorners takes its radius in pixels, here 20.
                Glide.with(this.activity)
                        .load(uri)
                        .placeholder(R.mipmap.ico_img_occupy)
                        .error(R.mipmap.ico_img_occupy)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(holder.photoView);
            } else {
                // Loading null clears whatever a recycled row still shows and displays the
                // ico_img_occupy image. It keeps the same corner option as the local-image branch.
                Glide.with(this.activity)
                        .load((Object) null)
                        .placeholder(R.mipmap.ico_img_occupy)
                        .error(R.mipmap.ico_img_occupy)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(holder.photoView);
            }
        } else {
            List<String> remoteImages = new ArrayList<>();
            // remoteImages is expected as a JSON array of objects, such as [{"filePath":"x.jpg"}].
            // The null check skips input that yields no array, such as a null string.
            JSONArray array = JSON.parseArray(farming.getRemoteImages());
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    // Each element must be an object with a filePath entry; otherwise the cast or
                    // toString throws.
                    remoteImages.add(((JSONObject) array.get(i))
                            .get("filePath").toString());
                }
            }
            // The first remote file path is appended to imageBaseUrl. With no remote images
            // null is loaded, so the recycled view shows the placeholder.
            if (remoteImages.size() > 0) {
                // This branch does not apply the rounded-corner transform used for local images.
                Glide.with(this.activity)
                        .load(AppConstants.imageBaseUrl + remoteImages.get(0))
                        .placeholder(R.mipmap.ico_img_occupy)
                        .error(R.mipmap.ico_img_occupy)
                        .centerCrop()
                        .into(holder.photoView);
            } else {
                Glide.with(this.activity)
                        .load((Object) null)
                        .placeholder(R.mipmap.ico_img_occupy)
                        .error(R.mipmap.ico_img_occupy)
                        .centerCrop()
                        .into(holder.photoView);
            }
        }


        holder.nameText.setText(farming.getName());
        holder.phoneText.setText(farming.getPhone());
        holder.addressText.setText(farming.getAddr());
        String heightText = farming.getHeight() + "m";
        // Only the exact string "1" counts as uploaded; the height and the status share one view.
        if ("1".equals(farming.getIsUpload())) {
            holder.statusText.setText(heightText + "   " + "已同步");
        } else {
            holder.statusText.setText(heightText + "   " + "未同步");
        }

        // getCreateTime must return something SimpleDateFormat can format, such as a Date or epoch
        // milliseconds.
        holder.timeText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(farming.getCreateTime()));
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
        return farmings.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setFarmings(List<FarmingModel> farmings) {
        this.farmings = farmings;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface CheckedListener {
        void onCheckChanged(boolean isChecked, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }


    public static class FarmingViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public ImageView photoView;
        public TextView nameText;
        public TextView phoneText;
        public TextView statusText;
        public TextView addressText;
        public TextView timeText;
        View rootView;

        public FarmingViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = itemView.findViewById(R.id.cb_select);
            photoView = itemView.findViewById(R.id.iv_compass_img);
            nameText = itemView.findViewById(R.id.tv_name);
            phoneText = itemView.findViewById(R.id.tv_phone);
            statusText = itemView.findViewById(R.id.tv_height);
            addressText = itemView.findViewById(R.id.tv_address);
            timeText = itemView.findViewById(R.id.tv_time);
        }

    }


}
