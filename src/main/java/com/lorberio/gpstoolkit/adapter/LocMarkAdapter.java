/*
 * Binds a list of LocMarkModel records to rows that show the name, the satellite text, formatted
 * longitude and latitude, the height with an upload status label, and the creation time. A row tap
 * goes to an OnItemClickListener. In check mode a checkbox change first updates a set of ticked
 * positions and then notifies an OnItemCheckListener. Both listeners must be set before the user
 * can tap or tick, because the callbacks call them directly. The list and the check mode can be
 * replaced later, but the caller must then notify the adapter so the rows are rebound.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.CoordinateUtils;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter for saved location marks. In check mode each row also shows a checkbox that
 * reports the row being checked or unchecked.
 */
public class LocMarkAdapter extends RecyclerView.Adapter<LocMarkAdapter.LocMarkViewHolder> {
    /**
     * Receives taps on a whole row, together with the position the row had when it was bound.
     */
    private OnItemClickListener clickListener;

    public static interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        clickListener = itemClickListener;
    }

    /**
     * Called only in check mode, after checkedPositions has been updated for the changed row; it
     * is given only that row's position.
     */
    private OnItemCheckListener checkListener;
    public static interface OnItemCheckListener{
        public void onItemChecked(int clkPosition);
    }
    public void setOnItemCheckListener(OnItemCheckListener itemCheckListener){
        checkListener = itemCheckListener;
    }

    private BaseActivity activity;
    private List<LocMarkModel> locMarks;
    private boolean checkMode;
    /**
     * Positions of ticked rows, used to restore each checkbox when a recycled holder is rebound.
     * setCheckMode empties it; setLocMarks leaves it as it is.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();

    public LocMarkAdapter(BaseActivity _activity, List<LocMarkModel> _locMarks, boolean _checkMode) {
        activity = _activity;
        locMarks = _locMarks;
        checkMode = _checkMode;
    }

    @NonNull
    @Override
    public LocMarkAdapter.LocMarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建一个view，设置布局格式
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_loc_li, parent, false);
        //这个view就可以传入下面的ViewHolder里
        return new LocMarkViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull LocMarkAdapter.LocMarkViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(checkMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            // Holders are recycled, so the old listener is detached and the box is set to this
            // row's stored state before the new listener is attached.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedPositions.contains(position));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every change by the user is reported, both checking and unchecking.
                    if (isChecked) {
                        checkedPositions.add(position);
                    } else {
                        checkedPositions.remove(position);
                    }
                    checkListener.onItemChecked(position);
                }
            });
        }
        else{
            holder.checkBox.setVisibility(View.GONE);
        }

        // The current list is indexed directly, so position must be below getItemCount for
        // whichever list is set at bind time.
        LocMarkModel locMark = locMarks.get(position);
        holder.nameText.setText(locMark.getName());
        holder.satelliteText.setText(locMark.getSatellite());
        String lngValueStr;
        String latValueStr;
        try {
            // Longitude and latitude are stored as strings. A null or non-numeric value makes
            // parseFloat throw, and the catch then shows a fixed message instead of coordinates.
            // When parsing succeeds, the two formatted values are joined with a full-width comma.
            float lngValue = Float.parseFloat(locMark.getLng());
            float latValue = Float.parseFloat(locMark.getLat());
            lngValueStr = CoordinateUtils.formatCoordinate(lngValue);
            latValueStr = CoordinateUtils.formatCoordinate(latValue);
            holder.coordText.setText(lngValueStr+"，"+latValueStr);
        }
        catch (Exception ex){
            holder.coordText.setText("经纬度转换异常");
        }
        // Height gets an m suffix. Only an isUpload value of exactly "1" adds the synced label;
        // null or any other value adds the not-synced label, because "1".equals(null) is false.
        String msg = locMark.getHeight()+"m";
        if("1".equals(locMark.getIsUpload())){
            msg += "   已同步";
        }
        else{
            msg += "   未同步";
        }
        holder.statusText.setText(msg);

        // The pattern is built without a locale or time zone, so the device defaults apply to
        // every row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String createTime = sdf.format(locMark.getCreateTime());
        holder.timeText.setText(createTime);

        // 而且这里还可以进行子条目的点击事件
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这里就是回调了。逻辑代码需要用户自己去写（添加点击事件），只是给他预留了一个接口。外部调用者可以通过 setOnItemClickListener 来重写这个方法
                clickListener.onItemClick(v,position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return locMarks.size();
    }

    /**
     * This changes the flag and clears the ticks. The caller must notify the adapter so visible
     * rows are rebound.
     */
    public void setCheckMode(boolean _checkMode){
        checkMode = _checkMode;
        checkedPositions.clear();
    }

    public void setLocMarks(List<LocMarkModel> _locMarks){
        // Only the reference is replaced. Ticked positions are kept, and nothing is redrawn until
        // the caller notifies the adapter.
        locMarks = _locMarks;
    }

    /**
     * Looks up the row's child views once per inflated layout, so later binds reuse them instead
     * of calling findViewById again.
     */
    public static class LocMarkViewHolder extends RecyclerView.ViewHolder
    {
        View rootView;
        public CheckBox checkBox;
        public TextView nameText;
        public TextView statusText;
        public TextView coordText;
        public TextView satelliteText;
        public TextView timeText;
        public LocMarkViewHolder(@NonNull View _rootView) {
            super(_rootView);
            rootView = _rootView;
            checkBox = rootView.findViewById(R.id.check_box);
            nameText = rootView.findViewById(R.id.txt_name);
            statusText = rootView.findViewById(R.id.txt_status);
            coordText = rootView.findViewById(R.id.txt_coord);
            satelliteText = rootView.findViewById(R.id.txt_satellite);
            timeText = rootView.findViewById(R.id.txt_time);
        }
    }
}
