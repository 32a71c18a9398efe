/*
 * Binds compass records to list rows, showing the direction split across two views, the name,
 * longitude and latitude, the address, the height with its upload status, and the creation time.
 * In select mode each bind unchecks the row's checkbox and attaches a listener for the bound
 * position. Row taps go through dispatchItemClick to ItemClickListener. Listeners are called
 * without a null check, and the setters only replace fields, so the owner sets the listeners
 * before use and notifies the adapter after changing the list or the mode.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Binds compass records to rows. In selection mode both checking and unchecking a checkbox are
 * reported.
 */
public class CompassAdapter extends RecyclerView.Adapter<CompassAdapter.CompassViewHolder> {

    private List<CompassModel> compasses;
    private boolean selectMode;
    private CheckedListener checkedListener;
    private ItemClickListener itemClickListener;
    private BaseActivity activity;

    public CompassAdapter(BaseActivity activity, List<CompassModel> compasses, boolean selectMode) {
        this.activity = activity;
        this.compasses = compasses;
        this.selectMode = selectMode;
    }

    @Override
    public CompassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compass, parent, false);
        return new CompassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompassViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The box is reset while the listener from the previous bind is still attached. A
            // checked recycled box therefore reports an uncheck for the position it last showed,
            // before the new listener replaces the old one.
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

        CompassModel compass = compasses.get(position);
        String direction = compass.getDirection();
        // For "ABCDE" the head is "AB" and the tail is substring(2, 4) = "CD", so the last
        // character is not shown. When the direction is null, empty or at most two characters,
        // neither view is set on this bind.
        if (StringUtils.isNotEmpty(direction) && direction.length() > 2) {
            holder.directionHeadText.setText(direction.substring(0, 2));
            holder.directionTailText.setText(direction.substring(2, direction.length() - 1));
        }
        holder.nameText.setText(compass.getName());

        try {
            // Float keeps about seven significant digits, so a longitude of 116.397128 shows as
            // roughly 116.39713.
            float lng = Float.parseFloat(compass.getLng());
            float lat = Float.parseFloat(compass.getLat());

            // Longitude comes first, then latitude, joined by a full-width comma.
            holder.coordinateText.setText(
                    CoordinateUtils.formatCoordinate(lng) +
                            "，" +
                            CoordinateUtils.formatCoordinate(lat)
            );

        } catch (Exception e) {
            // Covers a null coordinate (NullPointerException) as well as non-numeric text
            // (NumberFormatException).
            holder.coordinateText.setText("经纬度转换异常");
        }

        holder.addressText.setText(compass.getAddr());
        String altitudeText = compass.getHeight() + "m";

        // Only the exact string "1" counts as uploaded; the height and the status share one view.
        if ("1".equals(compass.getIsUpload())) {
            holder.heightText.setText(altitudeText + "   " + "已同步");
        } else {
            holder.heightText.setText(altitudeText + "   " + "未同步");
        }

        holder.timeText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(compass.getCreateTime()));
        // The lambda captures the position from bind time.
        holder.rootView.setOnClickListener((v) -> {
            dispatchItemClick(position, v);
        });
    }

    /**
     * Forwards to the listener, which takes the view first and the position second.
     */
    private void dispatchItemClick(int position, View v) {
        itemClickListener.onItemClick(v, position);
    }

    @Override
    public int getItemCount() {
        return compasses.size();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setCompasses(List<CompassModel> compasses) {
        this.compasses = compasses;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface CheckedListener {
        void onCheckChanged(boolean isChecked, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }


    public static class CompassViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView nameText;
        public TextView coordinateText;
        public TextView addressText;
        public TextView heightText;
        public TextView directionHeadText;
        public TextView directionTailText;
        public TextView timeText;
        View rootView;

        public CompassViewHolder(View view) {
            super(view);
            rootView = view;
            checkBox = view.findViewById(R.id.cb_select);
            nameText = view.findViewById(R.id.tv_name);
            coordinateText = view.findViewById(R.id.tv_lnglat);
            addressText = view.findViewById(R.id.tv_address);
            heightText = view.findViewById(R.id.tv_height);
            directionHeadText = view.findViewById(R.id.tv_tynumber);
            directionTailText = view.findViewById(R.id.tv_unit);
            timeText = view.findViewById(R.id.tv_create_time);

        }
    }

}
