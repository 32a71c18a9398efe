/*
 * Lists location camera records as rows with a thumbnail, name, coordinates, altitude with sync
 * state, and creation time. The thumbnail source depends on sync state. Records not marked "1"
 * load their last local photo path through CameraFileUtils, while synced ones load the first
 * filePath from their image JSON, prefixed with AppConstants.imageBaseUrl. In selectable mode each
 * row shows a checkbox set unchecked on bind, and taps on rows or checkboxes reach the click and
 * select listeners with the bound position.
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
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraFileUtils;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 地点相机
 *
 */
public class LocCameraAdapter extends RecyclerView.Adapter<LocCameraAdapter.LocCameraHolder> {

    private BaseActivity activity;
    private List<LocCameraModel> locCameraModels;
    private boolean selectable;
    private OnItemClickListener clickListener;
    private OnItemSelectListener selectListener;

    public LocCameraAdapter(BaseActivity activity,  List<LocCameraModel> locCameraModels, boolean selectable) {
        this.activity = activity;
        this.locCameraModels = locCameraModels;
        this.selectable = selectable;
    }

    @Override
    public void onBindViewHolder(LocCameraHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectable) {
            // 复选框
            holder.checkBox.setVisibility(View.VISIBLE);
            // Each bind shows the box unchecked, whatever state it had before the row was rebound.
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Both checking and unchecking notify selectListener.
                    selectListener.onItemSelected(isChecked, position);// 选中当前item
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        LocCameraModel locCameraModel = locCameraModels.get(position);

        List<String> photoPaths = new ArrayList<>();
        String photoPath = locCameraModel.getPhotoPath();
        // photoPath holds comma-separated paths; an empty value leaves the list empty. For
        // example, "a.jpg,b.jpg" gives two entries.
        if (StringUtils.isNotEmpty(photoPath)) {
            String[] photos = photoPath.split(",");
            for (int i = 0; i < photos.length; i++) {
                photoPaths.add(photos[i]);
            }
        }

        // Anything other than "1", including null, is treated as not synced, and the thumbnail
        // comes from local storage.
        if (!"1".equals(locCameraModel.getIsUpload())) {
            // 未同步时加载本地照片
            Uri uri = photoPaths.isEmpty() ? null : CameraFileUtils.getFileUri(activity, photoPaths.get(photoPaths.size() - 1));
            Glide.with(activity).load(uri).placeholder(R.drawable.default_error).error(R.drawable.default_error).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).centerCrop().into(holder.photoView);
        } else {
            List<String> imgList = new ArrayList<>();
            // getImgList holds a JSON array of objects, and each object's filePath is collected. A
            // null parse result skips the loop through the jsonArray != null check.
            JSONArray jsonArray = JSON.parseArray(locCameraModel.getImgList());
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                JSONObject o = (JSONObject) jsonArray.get(i);
                imgList.add(o.get("filePath").toString());
            }
            // No remote image loads null, so photoView shows the placeholder instead of whatever the
            // recycled row last loaded.
            if (imgList.size() > 0) {
                // The remote branch takes the first entry, while the local branch above takes the
                // last one.
                Glide.with(this.activity).load(AppConstants.imageBaseUrl + imgList.get(0)).placeholder(R.drawable.default_error).error(R.drawable.default_error).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).centerCrop().into(holder.photoView);
            } else {
                Glide.with(this.activity).load((Object) null).placeholder(R.drawable.default_error).error(R.drawable.default_error).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).centerCrop().into(holder.photoView);
            }
        }
        holder.nameText.setText(locCameraModel.getName());
        // Longitude comes before latitude, joined by a full-width comma.
        holder.coordinateText.setText(locCameraModel.getLng() + "，" + locCameraModel.getLat());
        // The altitude gets an m suffix and shares one view with the sync label.
        String altitude = locCameraModel.getHeight() + "m";
        if ("1".equals(locCameraModel.getIsUpload())) {
            holder.uploadStatusText.setText(altitude + "   已同步");
        } else {
            holder.uploadStatusText.setText(altitude + "   未同步");
        }
        holder.createTimeText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(locCameraModel.getCreateTime()));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnItemClickListener must run before rows can
                // be tapped.
                clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public LocCameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loccamera, parent, false);
        LocCameraHolder locCameraHolder = new LocCameraHolder(view);
        return locCameraHolder;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLocCameraModels(List<LocCameraModel> locCameraModels) {
        this.locCameraModels = locCameraModels;
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return locCameraModels.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class LocCameraHolder extends RecyclerView.ViewHolder {

        View rootView;
        public CheckBox checkBox;
        public ImageView photoView;
        public TextView nameText;
        public TextView uploadStatusText;
        public TextView coordinateText;
        public TextView createTimeText;

        public LocCameraHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            photoView = (ImageView) itemView.findViewById(R.id.photo_view);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            // The status field is bound to the view with id height_text, which is why the altitude
            // is written into it.
            uploadStatusText = (TextView) itemView.findViewById(R.id.height_text);
            coordinateText = (TextView) itemView.findViewById(R.id.coordinate_text);
            createTimeText = (TextView) itemView.findViewById(R.id.date_text);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(boolean isChecked, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
