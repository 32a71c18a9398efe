/*
 * Renders saved line test records as rows showing name, distance, sync state, duration, start date
 * and average speed. Each bind reads one LineTestModel, picks m or km for the distance, and
 * derives the speed from the distance and the start-to-end duration. In selectable mode each row
 * shows a checkbox whose changes go to the OnItemCheckListener, while row taps go to the
 * OnItemClickListener. The list and the selectable flag are swapped through setters that do not
 * refresh the adapter.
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
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 线路测试记录列表的adapter
 *
 */
public class LineTestAdapter extends RecyclerView.Adapter<LineTestAdapter.LineTestHolder> {

    private BaseActivity activity;
    private List<LineTestModel> lineTestModels;
    private boolean selectable;
    private OnItemClickListener clickListener;
    private OnItemCheckListener checkListener;

    public LineTestAdapter(BaseActivity activity, List<LineTestModel> lineTestModels, boolean selectable) {
        this.activity = activity;
        this.lineTestModels = lineTestModels;
        this.selectable = selectable;
    }

    @Override
    public void onBindViewHolder(LineTestHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Read on each bind, so a call to setSelectable affects only rows bound after it.
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Unchecked on every bind, so selections are not kept when rows recycle. The old
            // listener is detached first, so the reset does not report its position as unchecked.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Called without a null check, so setOnItemCheckListener must run before a
                    // selectable row is checked.
                    checkListener.onItemChecked(isChecked, position);
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        LineTestModel lineTestModel = lineTestModels.get(position);

        holder.nameText.setText(lineTestModel.getName());

        // For doubles, String.valueOf gives scientific notation below 0.001 (non-zero) and from
        // 10,000,000 upward; those distances show "n/a" here rather than a number.
        if (String.valueOf(lineTestModel.getDistance()).contains("E")) {
            holder.distanceText.setText("n/a");
        } else {
            // Truncated to whole meters after rounding, so the km branch divides an integer meter
            // count.
            int distance = (int) MathUtils.roundTo(lineTestModel.getDistance(), 2);
            // Strictly greater than 1000: 1000 m stays in meters, while 2500 m becomes
            // roundTo(2.5, 2) km.
            if (distance > 1000) {
                holder.distanceText.setText(MathUtils.roundTo((distance / 1000.0), 2) + "");
                holder.unitText.setText("km");
            } else {
                holder.distanceText.setText(distance + "");
                holder.unitText.setText("m");
            }
        }

        // Only the exact string "1" is treated as synced.
        if ("1".equals(lineTestModel.getIsUpload())) {
            holder.uploadStatusText.setText("已同步");
        } else {
            holder.uploadStatusText.setText("未同步");
        }


        holder.durationText.setText("耗时：" + DateUtils.formatDurationText(lineTestModel.getStartTime(), lineTestModel.getEndTime()));
        holder.dateText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(lineTestModel.getStartTime()));


        double previousDistance = lineTestModel.getDistance();// 距离（m）
        // The duration from DateUtils and the raw distance feed calculateSpeed; the km/h label
        // assumes that is its unit.
        int previousDuration = DateUtils.durationBetween(lineTestModel.getStartTime(), lineTestModel.getEndTime());
        double speed = ChronometerUtils2.calculateSpeed(previousDistance, previousDuration);

        // Tracks whose distance rounds to 100 m or less show "-" instead of an average, e.g. 60 m
        // shows "-" while 300 m shows a speed.
        if ((int) MathUtils.roundTo(lineTestModel.getDistance(), 0) > 100) {
            holder.speedText.setText("均速：" + MathUtils.roundTo(speed, 2) + "km/h");
        } else {
            holder.speedText.setText("均速：-");
        }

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
    public LineTestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_test, parent, false);
        LineTestHolder movePathHolder = new LineTestHolder(view);
        return movePathHolder;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLineTestModels(List<LineTestModel> lineTestModels) {
        this.lineTestModels = lineTestModels;
    }

    public void setOnItemCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return lineTestModels.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class LineTestHolder extends RecyclerView.ViewHolder {

        View rootView;
        public CheckBox checkBox;
        public TextView nameText;
        public TextView speedText;
        public TextView distanceText;
        public TextView durationText;
        public TextView uploadStatusText;
        public TextView unitText;
        public TextView dateText;

        public LineTestHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            distanceText = (TextView) itemView.findViewById(R.id.distance_text);
            uploadStatusText = (TextView) itemView.findViewById(R.id.upload_status_text);
            durationText = (TextView) itemView.findViewById(R.id.duration_text);
            speedText = (TextView) itemView.findViewById(R.id.speed_text);
            unitText = (TextView) itemView.findViewById(R.id.unit_text);
            dateText = (TextView) itemView.findViewById(R.id.date_text);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemCheckListener {
        void onItemChecked(boolean isChecked, int position);
    }
}
