/*
 * Holds a product, a fixed deduction and the user's choice of period and count, and recomputes the
 * price label after every change. Minus, plus and pay go through onClick, the period through the
 * radio group listener, and both paths end in refresh. Pay closes the sheet and passes period,
 * count, amount and deduction to the listener set with setOnPopSaveListener, which must be set
 * before pay is tapped.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.VipProductDto;

import java.util.Locale;

/**
 * Bottom sheet to buy a VIP product: choose quarter or year (rg_period) and how many, see the amount to pay
 * (unit price × count − deduction, not below 0) and buy. The quarter price is priceYear × 1.3 / 4,
 * as shown in the product list.
 */
public class VipBuyBottomPop extends BottomPopupView implements View.OnClickListener {
    private final VipProductDto product;
    private final double deductPrice;
    private int tabIndex = 0; // 0 quarter, 1 year
    /**
     * Never below 1: minus does nothing at 1.
     */
    private int vipNum = 1;
    private TextView tvNum, tvAmount;
    private OnBuyListener buyListener;

    public interface OnBuyListener {
        void onBuy(int tabIndex, Integer vipNum, double amount, double deductPrice);
    }

    public VipBuyBottomPop(Context context, VipProductDto product, double deductPrice) {
        super(context);
        this.product = product;
        this.deductPrice = deductPrice;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_vip_buy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvNum = findViewById(R.id.tv_num);
        tvAmount = findViewById(R.id.tv_amount);
        ((TextView) findViewById(R.id.tv_name)).setText(product.getName());
        ((RadioGroup) findViewById(R.id.rg_period)).setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked button other than rb_quarter counts as a year.
            tabIndex = checkedId == R.id.rb_quarter ? 0 : 1;
            refresh();
        });
        findViewById(R.id.tv_minus).setOnClickListener(this);
        findViewById(R.id.tv_plus).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), VipAgreementWebViewActivity.class)));
        refresh();
    }

    private double amount() {
        double unitPrice = tabIndex == 0 ? product.getPriceYear() * 1.3 / 4 : product.getPriceYear();
        // Example: priceYear 100 as a quarter gives 100 × 1.3 / 4 = 32.5; two of them are 65, and
        // a deduction of 10 leaves 55.00. A deduction of 80 would give −15, clamped to 0. Rounding
        // is to the cent, half up.
        return Math.max(Math.round((unitPrice * vipNum - deductPrice) * 100) / 100.0, 0);
    }

    private void refresh() {
        tvNum.setText(String.valueOf(vipNum));
        tvAmount.setText(String.format(Locale.US, "¥ %.2f（已抵扣 ¥%.2f）", amount(), deductPrice));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_minus && vipNum > 1) {
            vipNum--;
        } else if (id == R.id.tv_plus) {
            vipNum++;
        } else if (id == R.id.btn_pay) {
            dismiss();
            // The amount passed is recomputed from the current state, the same figure the label
            // shows.
            buyListener.onBuy(tabIndex, vipNum, amount(), deductPrice);
        }
        refresh();
    }

    public void setOnPopSaveListener(OnBuyListener buyListener) {
        this.buyListener = buyListener;
    }
}
