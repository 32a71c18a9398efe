/*
 * Lists coordinate points as rows with a one-based index, latitude and longitude, and attaches no
 * click handling.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.List;

/**
 * 显示坐标点列表
 *
 */
public class PointListAdapter extends RecyclerView.Adapter<PointListAdapter.PointHolder> {

    private BaseActivity activity;
    /**
     * Held by reference with no setter, so rows show whatever this same list holds when they are
     * rebound.
     */
    private List<LatLngDto> points;

    public PointListAdapter(BaseActivity activity, List<LatLngDto> points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public void onBindViewHolder(PointHolder holder, @SuppressLint("RecyclerView") final int position) {
        LatLngDto point = points.get(position);
        // The sum is taken before string concatenation, so position 0 shows "1" and position 9
        // shows "10".
        holder.indexText.setText(position + 1 + "");
        // The values use Java's default string form, with no rounding applied here.
        holder.latitudeText.setText(point.getLatitude() + "");
        holder.longitudeText.setText(point.getLongitude() + "");
    }

    @Override
    public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point, parent, false);
        return new PointHolder(view);
    }


    @Override
    public int getItemCount() {
        return points.size();
    }

    public static class PointHolder extends RecyclerView.ViewHolder {

        View rootView;
        public TextView indexText;
        public TextView latitudeText;
        public TextView longitudeText;

        public PointHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            indexText = (TextView) itemView.findViewById(R.id.index_text);
            latitudeText = (TextView) itemView.findViewById(R.id.latitude_text);
            longitudeText = (TextView) itemView.findViewById(R.id.longitude_text);
        }
    }
}
