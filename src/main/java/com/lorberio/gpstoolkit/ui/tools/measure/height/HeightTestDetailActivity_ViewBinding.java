/*
 * Butter Knife view binding for HeightTestDetailActivity. The constructor first lets the base
 * binding bind its views, then looks up each view the activity declares with @BindView in the
 * source view and stores it in the matching field. unbind nulls those fields and then defers to
 * the base class. Each required lookup throws if the id is absent or the view has another type.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.height;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class HeightTestDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private HeightTestDetailActivity target;

    public HeightTestDetailActivity_ViewBinding(HeightTestDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'",
                RecyclerView.class);
        // tvHeight is filled from the id tvDistance and tvHeightUnit from tvDistanceUnit, matching
        // the activity's annotations, so the layout's distance views hold the altitude.
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvDistance,
                "field 'tvHeight'", TextView.class);
        target.tvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit,
                "field 'tvHeightUnit'", TextView.class);
        target.tvHeightRange = Utils.findRequiredViewAsType(source, R.id.tvHeightRange,
                "field 'tvHeightRange'", TextView.class);
        target.tvPressureRange = Utils.findRequiredViewAsType(source, R.id.tvPressureRange,
                "field 'tvPressureRange'", TextView.class);
        target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tvCostTime, "field 'tvCostTime'",
                TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'",
                TextView.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        HeightTestDetailActivity target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.tvHeight = null;
        target.tvHeightUnit = null;
        target.tvHeightRange = null;
        target.tvPressureRange = null;
        target.tvCostTime = null;
        target.tvRemark = null;
        target.flAdvert = null;

        // The base unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
