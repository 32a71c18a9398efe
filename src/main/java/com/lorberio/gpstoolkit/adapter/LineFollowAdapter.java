/*
 * Renders saved track recordings as rows showing name, distance, duration, start date, average
 * speed with point count, sync state and altitude range. Each bind reads one LineFollowModel and
 * formats its distance in m or km. It derives the speed from the distance and the start-to-end
 * duration, and parses the stored point JSON to count the points. In selectable mode every row
 * shows a checkbox that starts unchecked and reports changes to the OnItemCheckListener, while row
 * taps go to the OnItemClickListener. The list and the selectable flag are swapped through
 * setters, and neither setter refreshes the adapter.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹记录列表的adapter
 *
 */
public class LineFollowAdapter extends RecyclerView.Adapter<LineFollowAdapter.LineFollowHolder> {

    private BaseActivity activity;
    private List<LineFollowModel> lineFollowModels;
    /**
     * Read on each bind, so a change made through setSelectable shows only on rows bound after it.
     */
    private boolean selectable;
    private OnItemClickListener clickListener;
    private OnItemCheckListener checkListener;

    public LineFollowAdapter(BaseActivity activity, List<LineFollowModel> lineFollowModels, boolean selectable) {
        this.activity = activity;
        this.lineFollowModels = lineFollowModels;
        this.selectable = selectable;
    }

    @Override
    public void onBindViewHolder(LineFollowHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Unchecking runs with no listener attached, so the old row's listener does not
            // fire with its own position.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Called without a null check, so setOnItemCheckListener must run before a
                    // selectable row is checked. The position is the one captured at bind time.
                    checkListener.onItemChecked(isChecked, position);
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        LineFollowModel lineFollowModel = lineFollowModels.get(position);

        holder.nameText.setText(lineFollowModel.getName());

        // String.valueOf on a double uses scientific notation for non-zero values below 0.001 and
        // for values of 10,000,000 and above, e.g. 1.0E7; such distances show "--". A value of 0.0
        // prints without an E and takes the normal path.
        if (String.valueOf(lineFollowModel.getDistance()).contains("E")) {
            holder.distanceText.setText("--");
        } else {
            // The int cast truncates the rounded value to whole meters before the unit is chosen.
            int distance = (int) MathUtils.roundTo(lineFollowModel.getDistance(), 2);
            // The test is strictly greater, so exactly 1000 m still shows in meters. At 1534 m the
            // text is roundTo(1.534, 2) with unit km.
            if (distance > 1000) {
                holder.distanceText.setText(MathUtils.roundTo((distance / 1000.0), 2) + "");
                holder.distanceUnitText.setText("km");
            } else {
                holder.distanceText.setText(distance + "");
                holder.distanceUnitText.setText("m");
            }
        }

        holder.durationText.setText("耗时：" + DateUtils.formatDurationText(lineFollowModel.getStartTime(), lineFollowModel.getEndTime()));
        holder.dateText.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(lineFollowModel.getStartTime()));


        double previousDistance = lineFollowModel.getDistance();// 距离（m）
        // The duration comes from the model's start and end times and, together with the raw
        // distance, feeds calculateSpeed; the label calls the result km/h.
        int previousDuration = DateUtils.durationBetween(lineFollowModel.getStartTime(), lineFollowModel.getEndTime());
        double speed = ChronometerUtils2.calculateSpeed(previousDistance, previousDuration);

        // The speed is shown only when the distance rounded to whole meters exceeds 100. For
        // example, an 80 m track shows "--" while a 150 m track shows its average.
        if ((int) MathUtils.roundTo(lineFollowModel.getDistance(), 0) > 100) {
            // The point JSON is parsed into a LatLngDto list on every bind only to read its size.
            // The cost grows with track length and is paid again each time the row is rebound.
            holder.speedText.setText("均速:" + MathUtils.roundTo(speed, 2) + "km/h    点数:" + JSON.parseObject(lineFollowModel.getPoints(), new TypeReference<ArrayList<LatLngDto>>() {
            }).size());
        } else {
            holder.speedText.setText("均速:--    点数:" + JSON.parseObject(lineFollowModel.getPoints(), new TypeReference<ArrayList<LatLngDto>>() {
            }).size());
        }

        // Only the exact string "1" counts as synced; null or any other value shows as not synced.
        if ("1".equals(lineFollowModel.getIsUpload())) {
            holder.uploadStatusText.setText("已同步");
        } else {
            holder.uploadStatusText.setText("未同步");
        }

        // Shows the altitude as min-max in meters, with each end rounded to two places.
        holder.heightText.setText("海拔:" + MathUtils.roundTo(lineFollowModel.getHeightMin(), 2) + "-" + MathUtils.roundTo(lineFollowModel.getHeightMax(), 2) + "m");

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
    public LineFollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_test_trace, parent, false);
        LineFollowHolder movePathHolder = new LineFollowHolder(view);
        return movePathHolder;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLineFollowModels(List<LineFollowModel> lineFollowModels) {
        this.lineFollowModels = lineFollowModels;
    }

    public void setOnItemCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return lineFollowModels.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class LineFollowHolder extends RecyclerView.ViewHolder {

        View rootView;
        public CheckBox checkBox;
        public TextView nameText;
        public TextView speedText;
        public TextView distanceText;
        public TextView durationText;
        public TextView uploadStatusText;
        public TextView heightText;
        public TextView distanceUnitText;
        public TextView dateText;

        public LineFollowHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            distanceText = (TextView) itemView.findViewById(R.id.distance_text);
            uploadStatusText = (TextView) itemView.findViewById(R.id.upload_status_text);
            durationText = (TextView) itemView.findViewById(R.id.duration_text);
            speedText = (TextView) itemView.findViewById(R.id.speed_text);
            heightText = (TextView) itemView.findViewById(R.id.height_text);
            // The unit label is bound to the view with id unit_text, which the km/m branch above
            // writes to.
            distanceUnitText = (TextView) itemView.findViewById(R.id.unit_text);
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
