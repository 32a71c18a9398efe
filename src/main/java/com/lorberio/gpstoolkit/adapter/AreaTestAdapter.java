/*
 * Binds area-measurement records to list rows. Each row shows the name, an area figure with a unit
 * label chosen by size, the raw area with the perimeter, the upload status and the start time.
 * Select mode puts a checkbox on every row and reports toggles through CheckedListener, while row
 * taps go to ItemClickListener. Both listeners are called without a null check, so they must be
 * set before a row can be toggled or tapped. The setters only replace fields, so the owner must
 * notify the adapter afterwards for visible rows to change.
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
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;

import java.text.SimpleDateFormat;
import java.util.List;

public class AreaTestAdapter extends RecyclerView.Adapter<AreaTestAdapter.AreaTestViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private List<AreaTestModel> models;
    private boolean selectMode;
    private CheckedListener checkedListener;
    private ItemClickListener itemClickListener;

    private BaseActivity activity;


    public AreaTestAdapter(BaseActivity activity, List<AreaTestModel> models, boolean selectMode) {
        this.activity = activity;
        this.models = models;
        this.selectMode = selectMode;
    }

    @Override
    public AreaTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_test, parent, false);
        return new AreaTestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaTestViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The previous listener is detached first so that unchecking a recycled box doesn't
            // report a deselection for the position the holder showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Every bind starts unchecked, so a row that scrolls out and back in shows as
            // unselected whatever the owner has recorded.
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reports the position captured when the row was bound, not one looked up at
                    // the moment of the toggle.
                    checkedListener.onSelectionChanged(isChecked, position);
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        AreaTestModel item = models.get(position);

        holder.nameText.setText(item.getName());

        // The distance is cast to int after rounding, so a rounded value of 1534.57 becomes 1534;
        // that exceeds 1000, so the km branch formats 1534 / 1000f = 1.534. Exactly 1000 stays in
        // metres as "1000m".
        int areaDistance = (int) MathUtils.roundTo(item.getDistance(), 2);
        String distanceText;
        if (areaDistance > 1000) {
            distanceText = MathUtils.roundTo(areaDistance / 1000f, 2) + "km";
        } else {
            distanceText = areaDistance + "m";
        }

        String areaTrack = TrackStatistics.toDistanceValue(item.getArea()) + "";
        // values in scientific notation are not shown
        if (!areaTrack.contains("E")) {
            String areaSize;
            // The string form is parsed back for the comparison. A value of 2500 shows 2 with the
            // larger unit because the int cast truncates 2.5, while 999.9 shows 999 with the
            // smaller unit.
            if (Double.valueOf(areaTrack) > 1000) {
                areaSize = (int) (Float.valueOf(areaTrack) / 1000) + "";
                holder.areaUnitText.setText("千亩");
            } else {
                areaSize = Double.valueOf(areaTrack).intValue() + "";
                holder.areaUnitText.setText("亩");
            }
            holder.areaText.setText(areaSize);
        } else {
            holder.areaText.setText("n/a");
        }

        // Only the exact string "1" counts as uploaded; null or any other value shows the
        // not-synced label.
        if ("1".equals(item.getIsUpload())) {
            holder.syncStatusText.setText("已同步");
        } else {
            holder.syncStatusText.setText("未同步");
        }

        // A new formatter is built on each bind; getStartTime must return something
        // SimpleDateFormat can format, such as a Date or a Number of epoch milliseconds.
        holder.timeText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(item.getStartTime()));
        // Shows the unconverted area with a square-metre sign, followed by the perimeter text
        // worked out above.
        holder.perimeterText.setText(item.getArea() + "㎡" + "   " + "周长:" + distanceText);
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
        return models.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Affects only rows bound afterwards; visible rows keep their checkbox state until the adapter
     * is notified.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method for the rows to
     * redraw.
     */
    public void setModels(List<AreaTestModel> models) {
        this.models = models;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface CheckedListener {
        void onSelectionChanged(boolean isChecked, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }


    /**
     * Looks up every row view once when the holder is created, so that binding only sets values.
     */
    public static class AreaTestViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public CheckBox checkBox;
        public TextView areaText;
        public TextView syncStatusText;
        public TextView titleText;
        public TextView perimeterText;
        public TextView areaUnitText;
        public TextView timeText;
        View rootView;

        public AreaTestViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = itemView.findViewById(R.id.cb_select);
            nameText = itemView.findViewById(R.id.tv_name);
            areaText = itemView.findViewById(R.id.tv_areas1);
            syncStatusText = itemView.findViewById(R.id.tv_state);
            titleText = itemView.findViewById(R.id.tv_unit1);
            perimeterText = itemView.findViewById(R.id.tv_avg_pressure);
            areaUnitText = itemView.findViewById(R.id.tv_units);
            timeText = itemView.findViewById(R.id.tv_time);
        }

    }


}
