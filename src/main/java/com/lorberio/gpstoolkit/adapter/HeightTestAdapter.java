/*
 * Binds height-measurement records to list rows: name, average height in m or km, elapsed time
 * between start and end, start time, upload status, and the pressure and altitude ranges. In
 * select mode the old checkbox listener is detached, the box is unchecked and a new listener for
 * the bound position is attached. Listeners are called without a null check, and the setters only
 * replace fields, so the owner sets the listeners before use and notifies the adapter after making
 * changes.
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
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class HeightTestAdapter extends RecyclerView.Adapter<HeightTestAdapter.HeightTestViewHolder> {

    private List<HeightTestModel> models;
    private boolean selectMode;
    private CheckedListener checkedListener;
    private ItemClickListener itemClickListener;

    private BaseActivity activity;


    public HeightTestAdapter(BaseActivity activity, List<HeightTestModel> models, boolean selectMode) {
        this.activity = activity;
        this.models = models;
        this.selectMode = selectMode;
    }

    @Override
    public HeightTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_height_test, parent, false);
        return new HeightTestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeightTestViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Detaching first keeps the reset below from reporting an uncheck for the position the
            // recycled holder showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedListener.onSelectionChanged(isChecked, position);
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        HeightTestModel item = models.get(position);

        holder.nameText.setText(item.getName());

        // The average is cast to int, so 1250.6 after rounding becomes 1250. That exceeds 1000, so
        // the km branch shows 1250 / 1000f = 1.25. Exactly 1000 stays as "1000" m.
        int averageHeight = (int) MathUtils.roundTo(item.getHeightAvg(), 2);
        if (averageHeight > 1000) {
            holder.valueText.setText("" + (MathUtils.roundTo(averageHeight / 1000f, 2)));
            holder.unitText.setText("km");
        } else {
            holder.valueText.setText("" + averageHeight);
            holder.unitText.setText("m");
        }

        // Both the start and end times are passed to DateUtils, which builds the elapsed-time
        // text.
        holder.durationText.setText("耗时：" + DateUtils.formatDurationText(item.getStartTime(), item.getEndTime()));

        holder.timeText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(item.getStartTime()));

        // Only the exact string "1" counts as uploaded.
        if ("1".equals(item.getIsUpload())) {
            holder.syncStatusText.setText("已同步");
        } else {
            holder.syncStatusText.setText("未同步");
        }


        // Minimum and maximum are concatenated as stored, for example 100.2 and 101.5 give
        // "100.2-101.5kPa".
        holder.pressureText.setText("气压:" + item.getPressureMin() + "-" + item.getPressureMax() + "kPa");
        holder.heightRangeText.setText("海拔:" + item.getHeightMin() + "-" + item.getHeightMax() + "m");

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

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method for the rows to
     * redraw.
     */
    public void setModels(List<HeightTestModel> models) {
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


    public static class HeightTestViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView nameText;
        public TextView valueText;
        public TextView unitText;
        public TextView syncStatusText;
        public TextView durationText;
        public TextView pressureText;
        public TextView heightRangeText;
        public TextView timeText;
        View rootView;

        public HeightTestViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = itemView.findViewById(R.id.cb_select);
            nameText = itemView.findViewById(R.id.tv_name);
            valueText = itemView.findViewById(R.id.tv_areas1);
            syncStatusText = itemView.findViewById(R.id.tv_state);
            durationText = itemView.findViewById(R.id.tv_unit1);
            pressureText = itemView.findViewById(R.id.tv_avg_pressure);
            heightRangeText = itemView.findViewById(R.id.tv_height);
            unitText = itemView.findViewById(R.id.tv_units);
            timeText = itemView.findViewById(R.id.tv_time);
        }

    }


}
