/*
 * Shows ForestryCollectModel records in a RecyclerView, each row with a photo, forestry station,
 * tree type, address, height with sync label and creation time, plus an optional selection
 * checkbox. onCreateViewHolder inflates a row, ForestryCollectViewHolder caches its views, and
 * onBindViewHolder fills them for one position. An unsynced record shows its last local image
 * path; a synced one (isUpload "1") shows its first remote image under AppConstants.imageBaseUrl.
 * The checkbox mirrors each item's isSelect flag. Toggles and row taps go to the listeners
 * registered through setCheckListener and setClickListener.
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
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 造林采集
 */
public class ForestryCollectAdapter extends RecyclerView.Adapter<ForestryCollectAdapter.ForestryCollectViewHolder> {
    /**
     * The caller's list reference, read directly by binding and getItemCount with no copy.
     */
    private List<ForestryCollectModel> items;
    private BaseActivity activity;
    /**
     * Controls whether rows show the checkbox; it is read on each bind, so a change appears only
     * after rows are rebound.
     */
    private boolean checkable;
    private OnItemCheckListener checkListener;
    private OnItemClickListener clickListener;

    /**
     * Listeners start unset; register both through their setters before users can tick or tap
     * rows.
     */
    public ForestryCollectAdapter(BaseActivity activity, List<ForestryCollectModel> items,boolean checkable) {
        this.activity = activity;
        this.items = items;
        this.checkable = checkable;
    }
    @Override
    public void onBindViewHolder(ForestryCollectViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            // isSelect is only read here and this adapter never writes it, so whatever handles
            // onItemChecked must update the model for a tick to survive rebinding.
            holder.checkBox.setChecked(items.get(position).isSelect());
            // The old listener is detached before setChecked above runs, so restoring the state
            // does not call checkListener.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                checkListener.onItemChecked(isChecked, position);
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        ForestryCollectModel item = items.get(position);

        // Stays empty when localImages is empty, which sends the row to the placeholder load;
        // otherwise it holds the parsed JSON array of path strings.
        List<String> localPhotos = new ArrayList<>();
        String photos = item.getLocalImages();
        if(StringUtils.isNotEmpty(photos)) {
            localPhotos = JSON.parseArray(photos, String.class);
        }
        // Any isUpload other than "1", including null, is treated as unsynced and uses local
        // files.
        if (!"1".equals(item.getIsUpload())) {
            //加载路径
            if (localPhotos.size() > 0) {
                // Takes the last local path, for example index 2 of a three-entry list, and
                // converts it to a Uri with CameraFileUtils for Glide.
                Uri photoUri = CameraFileUtils.getFileUri(activity, localPhotos.get(localPhotos.size() - 1));
                Glide.with(activity)
                        .load(photoUri)
                        .placeholder(R.drawable.ico_img_occupy)
                        .error(R.drawable.ico_img_occupy)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(holder.photo);
            } else {
                // Loading null shows the occupying drawable and cancels whatever request the
                // recycled ImageView still had.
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
            // Expects a JSON array of objects with a filePath field; when parsing yields null the
            // list stays empty and the placeholder is used.
            JSONArray imagesArray = JSON.parseArray(item.getRemoteImages());
            if(imagesArray != null && imagesArray.size() > 0){
                for(int i=0; i<imagesArray.size(); i++) {
                    JSONObject imgObj = (JSONObject) imagesArray.get(i);
                    // The cast and toString assume every element is an object with a non-null
                    // filePath.
                    remotePhotos.add(imgObj.get("filePath").toString());
                }
            }

            // The placeholder is loaded when the list is empty, so the previous row's image does
            // not remain.
            if (remotePhotos.size() > 0) {
                // Only the first entry is shown, prefixed with imageBaseUrl: filePaths "p/1.jpg"
                // and "p/2.jpg" load imageBaseUrl plus "p/1.jpg". Remote photos are not given
                // rounded corners.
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
        holder.stationText.setText(item.getForestryStation());
        holder.treeTypeText.setText(item.getTreeType());
        holder.addrText.setText(item.getAddr());
        // Height and sync label share one view: a height of 12.5 gives "12.5m   已同步" once synced
        // and "12.5m   未同步" otherwise.
        String heightStr = item.getHeight() + "m";
        if("1".equals(item.getIsUpload())){//已同步
            holder.heightText.setText(heightStr + "   已同步");
        } else {
            holder.heightText.setText(heightStr + "   未同步");
        }

        // Pattern produces year.month.day then 24-hour time to the second; a formatter is created
        // per bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        holder.timeText.setText(sdf.format(item.getCreateTime()));

        // Replaced each bind so the reported position matches this row's latest bind.
        holder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });
    }

    @Override
    public ForestryCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_forestry_collect_li, parent, false);
        return new ForestryCollectAdapter.ForestryCollectViewHolder(view);
    }

    /**
     * Only stores the flag; call a notify method so bound rows show or hide their checkbox.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Replaces the reference without notifying the RecyclerView, so the caller must trigger a
     * rebind.
     */
    public void setItems(List<ForestryCollectModel> items) {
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
     * Views are found once when the row is created and reused on every bind.
     */
    public static class ForestryCollectViewHolder extends RecyclerView.ViewHolder {
        View container;
        public CheckBox checkBox;
        public ImageView photo;
        public TextView stationText;
        public TextView treeTypeText;
        public TextView heightText;
        public TextView addrText;
        public TextView timeText;

        public ForestryCollectViewHolder(View itemView) {
            super(itemView);
            // The whole row view receives clicks.
            container = itemView;
            checkBox = itemView.findViewById(R.id.item_choose);
            photo = itemView.findViewById(R.id.item_photo);
            stationText = itemView.findViewById(R.id.item_forestry_station);
            treeTypeText = itemView.findViewById(R.id.item_tree_type);
            heightText = itemView.findViewById(R.id.item_height);
            addrText = itemView.findViewById(R.id.item_location);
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
