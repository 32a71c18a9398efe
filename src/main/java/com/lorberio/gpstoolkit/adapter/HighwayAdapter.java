/*
 * Displays HighwayModel records in a RecyclerView, each row with a photo, name, length, longitude
 * and latitude, sync label and creation time, plus an optional checkbox. onCreateViewHolder
 * inflates rows that HighwayViewHolder caches, and onBindViewHolder fills them for a position.
 * Unsynced records show their last local image path; records with isUpload "1" show the first
 * remote filePath under AppConstants.imageBaseUrl. Row taps go through dispatchClick to the click
 * listener, and checkbox changes go to the check listener; both are registered through setters.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 道路工程采集适配器
 */
public class HighwayAdapter extends RecyclerView.Adapter<HighwayAdapter.HighwayViewHolder> {
    /**
     * The caller's list itself, read on every bind and by getItemCount.
     */
    private List<HighwayModel> items;
    private BaseActivity activity;
    /**
     * Decides on each bind whether the checkbox is shown and listened to.
     */
    private boolean checkable;
    private OnItemCheckListener checkListener;
    private OnItemClickListener clickListener;

    /**
     * Listeners are not set here; register them before a row can be tapped or ticked.
     */
    public HighwayAdapter(BaseActivity activity, List<HighwayModel> items, boolean checkable) {
        this.activity = activity;
        this.items = items;
        this.checkable = checkable;
    }

    @Override
    public void onBindViewHolder(HighwayViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
            // The reset above runs with the previous listener still attached, and both checked
            // and unchecked states call checkListener.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                checkListener.onItemChecked(isChecked, position);
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        HighwayModel item = items.get(position);
        // Filled only when localImages holds a JSON array of path strings; left empty, it selects
        // the placeholder.
        List<String> localPhotos = new ArrayList<>();
        String photos = item.getLocalImages();
        if(StringUtils.isNotEmpty(photos)) {
            localPhotos = JSON.parseArray(photos, String.class);
        }
        // Any isUpload other than "1", including null, is treated as unsynced.
        if (!"1".equals(item.getIsUpload())) {
            //加载路径
            if (localPhotos.size() > 0) {
                // Shows the last local path, e.g. index 1 of ["a.jpg","b.jpg"], converted to a Uri
                // by CameraFileUtils.
                Uri photoUri = CameraFileUtils.getFileUri(activity, localPhotos.get(localPhotos.size() - 1));
                Glide.with(activity)
                        .load(photoUri)
                        .placeholder(R.drawable.ico_img_occupy)
                        .error(R.drawable.ico_img_occupy)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(holder.photo);
            } else {
                // A null model yields the occupying drawable and replaces the recycled ImageView's
                // earlier request.
                Glide.with(activity)
                        .load((Object) null)
                        .placeholder(R.drawable.ico_img_occupy)
                        .error(R.drawable.ico_img_occupy)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(holder.photo);
            }
        } else {
            List<String> remotePhotos = new ArrayList<>();
            // Expects a JSON array of objects with filePath; a null parse leaves the list empty.
            JSONArray imagesArray = JSON.parseArray(item.getRemoteImages());
            if(imagesArray != null && imagesArray.size() > 0){
                for(int i=0; i<imagesArray.size(); i++) {
                    JSONObject imgObj = (JSONObject) imagesArray.get(i);
                    // Each element is cast to JSONObject and needs a non-null filePath for
                    // toString.
                    remotePhotos.add(imgObj.get("filePath").toString());
                }
            }

            // If no remote photos exist the placeholder is shown, clearing a recycled image.
            if (remotePhotos.size() > 0) {
                // Only the first filePath is used: "h/1.jpg" loads imageBaseUrl + "h/1.jpg". No
                // rounded corners are applied to remote photos.
                Glide.with(activity)
                        .load(AppConstants.imageBaseUrl + remotePhotos.get(0))
                        .placeholder(R.drawable.ico_img_occupy)
                        .error(R.drawable.ico_img_occupy)
                        .centerCrop()
                        .into(holder.photo);
            } else {
                Glide.with(activity)
                        .load((Object) null)
                        .placeholder(R.drawable.ico_img_occupy)
                        .error(R.drawable.ico_img_occupy)
                        .centerCrop()
                        .into(holder.photo);
            }
        }
        holder.nameText.setText(item.getName());
        // When the length is empty the text is cleared, so a recycled row shows no stale length.
        if(StringUtils.isNotEmpty(item.getLength())){
            // Adds a space before the unit, so a length of "120" shows "120 m".
            holder.lengthText.setText(item.getLength() + " m");
        } else {
            holder.lengthText.setText("");
        }
        // Longitude comes first: lng 116.4 and lat 39.9 show as "116.4,39.9".
        holder.coordText.setText(item.getLng() + "," + item.getLat());
        if("1".equals(item.getIsUpload())){//已同步
            holder.syncStatus.setText("已同步");
        } else {
            holder.syncStatus.setText("未同步");
        }

        // Gives year.month.day then 24-hour time to the second, with a new formatter built per
        // bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        holder.timeText.setText(sdf.format(item.getCreateTime()));

        // Set again on every bind so the position handed to dispatchClick matches this row's
        // latest bind.
        holder.container.setOnClickListener((v) -> {dispatchClick(position, v);});
    }

    @Override
    public HighwayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_highway_li, parent, false);
        return new HighwayAdapter.HighwayViewHolder(view);
    }

    /**
     * Forwards a tap to clickListener with the view first and position second, matching
     * OnItemClickListener.
     */
    private void dispatchClick(int pos, View v){
        clickListener.onItemClick(v, pos);
    }

    /**
     * Only the flag changes; bound rows update after the adapter is notified.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Replaces the reference without notifying, so the caller must trigger a rebind.
     */
    public void setItems(List<HighwayModel> items) {
        this.items = items;
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks the row views up once at creation for reuse on every bind.
     */
    public static class HighwayViewHolder extends RecyclerView.ViewHolder {
        View container;
        public CheckBox checkBox;
        public ImageView photo;
        public TextView nameText;
        public TextView lengthText;
        public TextView coordText;
        public TextView syncStatus;
        public TextView timeText;

        public HighwayViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            checkBox = itemView.findViewById(R.id.item_choose);
            photo = itemView.findViewById(R.id.item_photo);
            nameText = itemView.findViewById(R.id.item_name);
            lengthText = itemView.findViewById(R.id.item_length);
            coordText = itemView.findViewById(R.id.item_lng_lat);
            // The sync label is the view with id item_height in the row layout.
            syncStatus = itemView.findViewById(R.id.item_height);
            timeText = itemView.findViewById(R.id.item_time);
        }
    }

    // 声明接口回调
    public interface OnItemCheckListener {
        /**
         * isChecked is the new checkbox state; position is the row's index at its latest bind.
         */
        void onItemChecked(boolean isChecked, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
