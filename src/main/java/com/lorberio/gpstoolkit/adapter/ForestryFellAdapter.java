/*
 * Lists ForestryFellModel records in a RecyclerView, each row showing a photo, tree type, plant
 * count, forestry station, sync label and creation time, with an optional checkbox.
 * ForestryFellViewHolder caches the row views inflated in onCreateViewHolder, and onBindViewHolder
 * fills them for a position. The station name comes from the record's linked ForestryCollectModel,
 * not from the fell record. The photo source depends on isUpload: the last local path while
 * unsynced, the first remote filePath under AppConstants.imageBaseUrl once it equals "1". Checkbox
 * toggles and row taps reach the listeners set through the setters.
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
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 采伐采集
 */
public class ForestryFellAdapter extends RecyclerView.Adapter<ForestryFellAdapter.ForestryFellViewHolder> {
    /**
     * Kept by reference from the caller, so binding and getItemCount see later changes to that
     * list.
     */
    private List<ForestryFellModel> items;
    private BaseActivity activity;
    /**
     * Read on each bind to show or hide the row checkbox.
     */
    private boolean checkable;
    private OnItemCheckListener checkListener;
    private OnItemClickListener clickListener;

    /**
     * No listener is set here; call setCheckListener and setClickListener before rows can be
     * ticked or tapped.
     */
    public ForestryFellAdapter(BaseActivity activity, List<ForestryFellModel> items, boolean checkable) {
        this.activity = activity;
        this.items = items;
        this.checkable = checkable;
    }
    @Override
    public void onBindViewHolder(ForestryFellViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
            // Until this line the previous bind's listener is attached, so the reset above can
            // still fire it; both checks and unchecks reach checkListener.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                checkListener.onItemChecked(isChecked, position);
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        ForestryFellModel item = items.get(position);

        // Empty unless localImages holds a JSON array of path strings; an empty list selects the
        // placeholder load.
        List<String> localPhotos = new ArrayList<>();
        String photos = item.getLocalImages();
        if(StringUtils.isNotEmpty(photos)) {
            localPhotos = JSON.parseArray(photos, String.class);
        }
        // Only the exact string "1" counts as synced; null or any other value uses local images.
        if (!"1".equals(item.getIsUpload())) {
            //加载路径
            if (localPhotos.size() > 0) {
                // The last path in the list is shown, e.g. "c.jpg" from ["a.jpg","b.jpg","c.jpg"],
                // turned into a loadable Uri by CameraFileUtils.
                Uri photoUri = CameraFileUtils.getFileUri(activity, localPhotos.get(localPhotos.size() - 1));
                Glide.with(activity)
                        .load(photoUri)
                        .placeholder(R.drawable.ico_img_occupy)
                        .error(R.drawable.ico_img_occupy)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(holder.photo);
            } else {
                // A null model gives the occupying drawable and replaces any request left on the
                // recycled ImageView.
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
            // remoteImages must be a JSON array of objects carrying filePath; a null parse result
            // leaves the list empty.
            JSONArray imagesArray = JSON.parseArray(item.getRemoteImages());
            if(imagesArray != null && imagesArray.size() > 0){
                for(int i=0; i<imagesArray.size(); i++) {
                    JSONObject imgObj = (JSONObject) imagesArray.get(i);
                    // Each element is cast to JSONObject, and filePath must be non-null for
                    // toString.
                    remotePhotos.add(imgObj.get("filePath").toString());
                }
            }

            // With no remote images the placeholder is loaded, so a recycled image does not show.
            if (remotePhotos.size() > 0) {
                // Uses only the first filePath, prefixed by imageBaseUrl, e.g. "f/1.jpg" becomes
                // imageBaseUrl + "f/1.jpg"; remote photos get no rounded corners.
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
        holder.treeTypeText.setText(item.getTreeType());
        // Appending "" turns the count into a String so the CharSequence overload of setText is
        // chosen; a numeric count passed alone would select setText(int), which reads a resource
        // id.
        holder.plantsText.setText(item.getNumOfPlants() + "");
        // Station text is taken from the linked collection record, and cleared when none
        // exists.
        if(item.getForestryCollectModel() != null){
            holder.stationText.setText(item.getForestryCollectModel().getForestryStation());
        } else {
            holder.stationText.setText("");
        }
        // Mirrors the photo branch, so 已同步 goes with a remote photo and 未同步 with a local one.
        if("1".equals(item.getIsUpload())){//已同步
            holder.syncStatus.setText("已同步");
        } else {
            holder.syncStatus.setText("未同步");
        }

        // Formats as year.month.day with 24-hour time to the second; a new formatter is made on
        // each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        holder.timeText.setText(sdf.format(item.getCreateTime()));

        // Rebound every time so clicks report this row's latest position.
        holder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });
    }

    @Override
    public ForestryFellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_forestry_fell_li, parent, false);
        return new ForestryFellAdapter.ForestryFellViewHolder(view);
    }

    /**
     * Stores only the flag; rows on screen change only after the adapter is notified.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Swaps the list without notifying, so the caller must request a rebind.
     */
    public void setItems(List<ForestryFellModel> items) {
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
     * Caches the row views at creation so binds avoid repeated findViewById calls.
     */
    public static class ForestryFellViewHolder extends RecyclerView.ViewHolder {
        View container;
        public CheckBox checkBox;
        public ImageView photo;
        public TextView stationText;
        public TextView treeTypeText;
        public TextView plantsText;
        public TextView syncStatus;
        public TextView timeText;

        public ForestryFellViewHolder(View itemView) {
            super(itemView);
            // The whole row view is the click target.
            container = itemView;
            checkBox = itemView.findViewById(R.id.item_choose);
            photo = itemView.findViewById(R.id.item_photo);
            stationText = itemView.findViewById(R.id.item_forestry_station);
            treeTypeText = itemView.findViewById(R.id.item_tree_type);
            plantsText = itemView.findViewById(R.id.item_plants);
            syncStatus = itemView.findViewById(R.id.item_sync_status);
            timeText = itemView.findViewById(R.id.item_time);
        }
    }

    // 声明接口回调
    public interface OnItemCheckListener {
        /**
         * isChecked is the new state and position is the row's index at its latest bind.
         */
        void onItemChecked(boolean isChecked, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
