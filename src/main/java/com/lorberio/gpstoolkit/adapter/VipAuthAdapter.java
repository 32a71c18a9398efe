/*
 * Binds VipAuthDto entries to rows that show a name plus either icons or two texts taken from the
 * entry's product description. The first two positions get a dedicated left icon. Any entry with a
 * non-empty description is parsed as a JSON object, and its common and vip values replace both
 * icons.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.VipAuthDto;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.util.List;

public class VipAuthAdapter extends RecyclerView.Adapter<VipAuthAdapter.VipAuthViewHolder> {
    private BaseActivity activity;
    private List<VipAuthDto> vips;
    private boolean compact = false;
    public VipAuthAdapter(BaseActivity _activity, List<VipAuthDto> _vips, boolean _compact){
        activity = _activity;
        vips = _vips;
        compact = _compact;
    }
    @NonNull
    @Override
    public VipAuthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建一个view，设置布局格式
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_vip_auth_li, parent, false);
        //这个view就可以传入下面的ViewHolder里
        return new VipAuthAdapter.VipAuthViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull VipAuthViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        VipAuthDto vip = vips.get(position);
        holder.nameText.setText(vip.getName());
        // Only positions 0 and 1 set this drawable. Other rows keep the image from the layout or
        // from the holder's earlier use.
        if(position == 0 || position == 1){
            holder.leftIcon.setImageResource(R.drawable.ic_vip_auth);
        }

        String productDesc = vip.getProductDesc();
        // The description must be a JSON object; text that does not parse makes parseObject throw.
        // Both values are cast to String, so a numeric JSON value such as {"common":10} throws
        // ClassCastException, and a missing key gives null text.
        if(StringUtils.isNotEmpty(productDesc)) {
            JSONObject obj = JSON.parseObject(productDesc);
            String commonVaule = (String) obj.get("common");
            String vipVaule = (String) obj.get("vip");
            // Rows without a description do not touch these visibilities. Whatever state the
            // holder had from an earlier bind therefore stays.
            holder.leftIcon.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.GONE);
            holder.commonText.setVisibility(View.VISIBLE);
            holder.vipText.setVisibility(View.VISIBLE);
            holder.commonText.setText(commonVaule);
            holder.vipText.setText(vipVaule);
        }
    }
    @Override
    public int getItemCount() {
        return vips.size();
    }

    /**
     * Holds the row's name, two icons and the two texts shown in place of the icons.
     */
    public static class VipAuthViewHolder extends RecyclerView.ViewHolder
    {
        View rootView;
        public TextView nameText;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public TextView commonText;
        public TextView vipText;

        public VipAuthViewHolder(@NonNull View _rootView) {
            super(_rootView);
            rootView = _rootView;
            nameText = rootView.findViewById(R.id.txt_name);
            leftIcon = rootView.findViewById(R.id.iv_left);
            rightIcon = rootView.findViewById(R.id.iv_right);
            commonText = rootView.findViewById(R.id.tv_common);
            vipText = rootView.findViewById(R.id.tv_vip);
        }
    }
}
