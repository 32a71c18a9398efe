/*
 * Binds a list of SatelliteInfo entries to rows. Each row shows an icon chosen by constellation
 * code and fix usage, the satellite id, a progress bar set from the C/N0 value, and azimuth and
 * elevation rounded to two places. The list is read at bind time, so a setTracks call followed by
 * a notify call refreshes the rows. No click or check callbacks are offered.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.progressbar.EnhancedProgressBar;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.MathUtils;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackViewHolder> {
    private BaseActivity activity;
    private List<SatelliteInfo> tracks;
    public TrackAdapter(BaseActivity _activity, List<SatelliteInfo> _tracks){
        activity = _activity;
        tracks = _tracks;
    }

    @NonNull
    @Override
    public TrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建一个view，设置布局格式
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_track_li, parent, false);
        //这个view就可以传入下面的ViewHolder里
        return new TrackAdapter.TrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Codes 1 to 6 each select one pair of drawables, and isUsedInFix picks the used or unused
        // image of that pair. Any other code sets no image, so the ImageView keeps whatever it
        // already showed, which for a recycled holder is the previous row's icon.
        SatelliteInfo track = tracks.get(position);
        // 按卫星类型及状态选择图标
        if(track.getConstellation() == 1){
            if(track.isUsedInFix()) {
                holder.iconImage.setImageResource(R.drawable.ic_sat_beidou_used);
            }
            else{
                holder.iconImage.setImageResource(R.drawable.ic_sat_beidou_unused);
            }
        }
        else if(track.getConstellation() == 2){
            if(track.isUsedInFix()) {
                holder.iconImage.setImageResource(R.drawable.ic_sat_gps_used);
            }
            else{
                holder.iconImage.setImageResource(R.drawable.ic_sat_gps_unused);
            }
        }
        else if(track.getConstellation() == 3){
            if(track.isUsedInFix()) {
                holder.iconImage.setImageResource(R.drawable.ic_sat_glonass_used);
            }
            else{
                holder.iconImage.setImageResource(R.drawable.ic_sat_glonass_unused);
            }
        }
        else if(track.getConstellation() == 4){
            if(track.isUsedInFix()) {
                holder.iconImage.setImageResource(R.drawable.ic_sat_galileo_used);
            }
            else{
                holder.iconImage.setImageResource(R.drawable.ic_sat_galileo_unused);
            }
        }
        else if(track.getConstellation() == 5){
            if(track.isUsedInFix()) {
                holder.iconImage.setImageResource(R.drawable.ic_sat_qzss_used);
            }
            else{
                holder.iconImage.setImageResource(R.drawable.ic_sat_qzss_unused);
            }
        }
        else if(track.getConstellation() == 6){
            if(track.isUsedInFix()) {
                holder.iconImage.setImageResource(R.drawable.ic_sat_irnss_used);
            }
            else{
                holder.iconImage.setImageResource(R.drawable.ic_sat_irnss_unused);
            }
        }

        // Concatenating with an empty string turns the id into text. Passing a bare int to setText
        // would instead be read as a string resource id.
        holder.titleText.setText(""+track.getSvid());
        // The C/N0 value is truncated toward zero by the int cast, so 37.9 gives a progress of 37.
        // The bar's maximum is not set here.
        holder.progressBar.setProgress((int)track.getCn0DbHz());
        // Azimuth and elevation arrive as strings and are parsed as doubles. A null or non-numeric
        // string throws here, because nothing catches it. The two values are written into the
        // views named lng and lat.
        holder.lngText.setText(""+MathUtils.roundTo(Double.parseDouble(track.getAzimuth()), 2));
        holder.latText.setText(""+MathUtils.roundTo(Double.parseDouble(track.getElevation()), 2));

    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public void setTracks(List<SatelliteInfo> _tracks){
        // Only the reference is swapped; rows change after the caller notifies the adapter.
        tracks = _tracks;
    }

    /**
     * Holds the row's child views, found once when the layout is inflated.
     */
    public static class TrackViewHolder extends RecyclerView.ViewHolder
    {
        View rootView;
        public ImageView iconImage;
        public TextView titleText;
        public TextView timeText;
        public TextView lngText;
        public TextView latText;
        public EnhancedProgressBar progressBar;
        public TrackViewHolder(@NonNull View _rootView) {
            super(_rootView);
            rootView = _rootView;
            iconImage = rootView.findViewById(R.id.iv_icon);
            titleText = rootView.findViewById(R.id.tv_title);
            progressBar = rootView.findViewById(R.id.progress_bar);
            lngText = rootView.findViewById(R.id.tv_lng);
            latText = rootView.findViewById(R.id.tv_lat);
            timeText = rootView.findViewById(R.id.tv_time);
        }
    }
}
