/*
 * Binds VipProductDto entries to rows that show the name, the description, the space text, a
 * derived price and a button; button taps are reported through OnRenewClickListener. The button
 * label changes only when FeatureGate reports an activated, trial-expired state and the VIP name
 * stored in AppSettings matches this product. The listener must be set before any button is
 * tapped, because the click handler calls it directly.
 */
package com.lorberio.gpstoolkit.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.VipProductDto;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.MathUtils;

import java.util.List;

public class VipProductAdapter extends RecyclerView.Adapter<VipProductAdapter.VipProductViewHolder> {
    private BaseActivity activity;
    private List<VipProductDto> products;
    private boolean showRenew = false;
    public VipProductAdapter(BaseActivity _activity, List<VipProductDto> _products, boolean _showRenew){
        activity = _activity;
        products = _products;
        showRenew = _showRenew;
    }

    @NonNull
    @Override
    public VipProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建一个view，设置布局格式
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_vip_product_li, parent, false);
        //这个view就可以传入下面的ViewHolder里
        return new VipProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipProductViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        VipProductDto product = products.get(position);
        holder.nameText.setText(product.getName());
        holder.descText.setText(product.getProductDesc());
        holder.spaceText.setText(product.getSpaceDesc());
        // The shown price is priceYear times 1.3, divided by 4. For a priceYear of 100 that is 130
        // / 4 = 32.5, which MathUtils.roundTo then rounds to two places before the yuan sign is
        // prefixed.
        double onlineTestPriceM = product.getPriceYear()*1.3/4;
        holder.priceText.setText("¥ "+ MathUtils.roundTo(onlineTestPriceM, 2));

        // All three conditions must hold, and the name comparison is exact and case-sensitive.
        // When any condition fails, the label is not set here and stays as the layout or the
        // previous bind left it.
        if(FeatureGate.isActivated() && FeatureGate.isTrialExpired() && AppSettings.getInstance(activity).getVipName().equals(product.getName())){
            holder.renewButton.setText("续费");
        }

        holder.renewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, together with the tapped button.
                renewListener.onRenewClick(v, position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return products.size();
    }
    public static class VipProductViewHolder extends RecyclerView.ViewHolder
    {
        View rootView;
        public TextView nameText;
        public TextView descText;
        public TextView spaceText;
        public TextView priceText;
        public Button renewButton;

        public VipProductViewHolder(@NonNull View _rootView) {
            super(_rootView);
            rootView = _rootView;
            nameText = rootView.findViewById(R.id.txt_name);
            descText = rootView.findViewById(R.id.txt_desc);
            spaceText = rootView.findViewById(R.id.txt_space);
            priceText = rootView.findViewById(R.id.txt_price);
            renewButton = rootView.findViewById(R.id.btnRenew);
        }
    }

    /**
     * Set through setOnRenewClickListener. It must be non-null by the time a button is clicked.
     */
    private OnRenewClickListener renewListener;
    public static interface OnRenewClickListener{
        public void onRenewClick(View view, int position);
    }
    public void setOnRenewClickListener(OnRenewClickListener renewClickListener){
        renewListener = renewClickListener;
    }
}
