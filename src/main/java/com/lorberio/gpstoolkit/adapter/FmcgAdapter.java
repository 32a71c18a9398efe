/*
 * Binds FmcgModel records into RecyclerView rows, each showing a photo, name, phone, address, sync
 * label and creation time, with an optional selection checkbox. onCreateViewHolder inflates a row
 * and FmcgViewHolder caches its views. onBindViewHolder then fills those views from the item at
 * the given position. While a record is not synced its photo comes from the last local image path;
 * once isUpload is "1" it comes from the first remote image. Checkbox changes and row taps are
 * passed to the two listener interfaces, which the owner registers through the setters.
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
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 快消采集adapter
 */
public class FmcgAdapter extends RecyclerView.Adapter<FmcgAdapter.FmcgViewHolder> {
    /**
     * Holds the caller's list reference itself, so binding and getItemCount read whatever that
     * list contains at the moment.
     */
    private List<FmcgModel> items;
    private BaseActivity activity;
    /**
     * When true, each bound row shows its checkbox and gets a check listener; when false, the
     * checkbox is GONE and no listener is attached on that bind.
     */
    private boolean checkable;
    private OnItemCheckListener checkListener;
    private OnItemClickListener clickListener;

    /**
     * Neither listener is set here, so setCheckListener and setClickListener must be called before
     * a checkbox is toggled or a row is tapped.
     */
    public FmcgAdapter(BaseActivity activity, List<FmcgModel> items, boolean checkable) {
        this.activity = activity;
        this.items = items;
        this.checkable = checkable;
    }

    @Override
    public void onBindViewHolder(FmcgViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
            // The listener is replaced before each new bind, but setChecked above still fires the
            // one left from the row's previous bind, and both checked and unchecked states reach
            // checkListener, which must already be set.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                checkListener.onItemChecked(isChecked, position);
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        FmcgModel item = items.get(position);
        // Starts empty so that a record with no local image string goes to the placeholder branch;
        // localImages is a JSON array of path strings such as ["a.jpg","b.jpg"].
        List<String> localPhotos = new ArrayList<>();
        String photos = item.getLocalImages();
        if (StringUtils.isNotEmpty(photos)) {
            localPhotos = JSON.parseArray(photos, String.class);
        }
        // "1".equals also works when isUpload is null, so a missing value or any value other than
        // "1" counts as not synced and uses local files.
        if (!"1".equals(item.getIsUpload())) {
            //加载路径
            if (localPhotos.size() > 0) {
                // The last local path is shown: for ["a.jpg","b.jpg"] the size is 2, index 1 picks
                // b.jpg, and CameraFileUtils turns it into a Uri that Glide can load.
                Uri photoUri = CameraFileUtils.getFileUri(activity, localPhotos.get(localPhotos.size() - 1));
                Glide.with(activity)
                        .load(photoUri)
                        .placeholder(R.drawable.ico_img_occupy)
                        .error(R.drawable.ico_img_occupy)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .centerCrop()
                        .into(holder.photo);
            } else {
                // A null model makes Glide show the occupying drawable and replaces any request
                // still targeting this recycled ImageView.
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
            // remoteImages is parsed as a JSON array of objects, each with a filePath relative to
            // AppConstants.imageBaseUrl; a null result leaves the list empty.
            JSONArray imagesArray = JSON.parseArray(item.getRemoteImages());
            if (imagesArray != null && imagesArray.size() > 0) {
                for (int i = 0; i < imagesArray.size(); i++) {
                    // Each element is cast to JSONObject and its filePath is read with toString,
                    // so every entry needs a non-null filePath.
                    JSONObject imgObj = (JSONObject) imagesArray.get(i);
                    remotePhotos.add(imgObj.get("filePath").toString());
                }
            }

            // With no remote photos the placeholder is loaded, so a recycled row does not keep
            // the previous row's image.
            if (remotePhotos.size() > 0) {
                // Only the first remote path is used: with filePaths "x/1.jpg" and "x/2.jpg" the
                // URL is imageBaseUrl followed by "x/1.jpg". Unlike local photos, no rounded
                // corners are applied.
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
        // When the phone is empty the text is cleared, so a recycled row shows no stale number.
        if (StringUtils.isNotEmpty(item.getPhone())) {
            holder.phoneText.setText(item.getPhone());
        } else {
            holder.phoneText.setText("");
        }
        holder.addrText.setText(item.getAddr());
        // Uses the same isUpload test as the photo branch, so the 已同步 label always pairs with a
        // remote photo and 未同步 with a local one.
        if ("1".equals(item.getIsUpload())) {//已同步
            holder.syncStatus.setText("已同步");
        } else {
            holder.syncStatus.setText("未同步");
        }

        // Yields year.month.day followed by 24-hour time to the second; a new formatter is built
        // on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        holder.timeText.setText(sdf.format(item.getCreateTime()));

        // Replaced on every bind, so each row reports the position it was last bound with.
        holder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });
    }

    @Override
    public FmcgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_fmcg_li, parent, false);
        return new FmcgViewHolder(view);
    }

    /**
     * Changes only the flag; rows on screen keep their checkbox visibility until rebound, so the
     * caller must notify the adapter.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Swaps the list reference without notifying; getItemCount uses the new list at once, so a
     * rebind must follow.
     */
    public void setItems(List<FmcgModel> items) {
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
     * Looks each view up once per inflated row, so binds reuse these references instead of
     * searching the layout again.
     */
    public static class FmcgViewHolder extends RecyclerView.ViewHolder {
        View container;
        public CheckBox checkBox;
        public ImageView photo;
        public TextView nameText;
        public TextView phoneText;
        public TextView addrText;
        public TextView syncStatus;
        public TextView timeText;

        public FmcgViewHolder(View itemView) {
            super(itemView);
            // The whole row view is the click target.
            container = itemView;
            checkBox = itemView.findViewById(R.id.item_choose);
            photo = itemView.findViewById(R.id.item_photo);
            nameText = itemView.findViewById(R.id.item_name);
            phoneText = itemView.findViewById(R.id.item_phone);
            addrText = itemView.findViewById(R.id.item_location);
            syncStatus = itemView.findViewById(R.id.item_sync_status);
            timeText = itemView.findViewById(R.id.item_time);
        }
    }

    // 声明接口回调
    public interface OnItemCheckListener {
        /**
         * isChecked is the checkbox's new state, and position is the index the row was bound with.
         */
        void onItemChecked(boolean isChecked, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
