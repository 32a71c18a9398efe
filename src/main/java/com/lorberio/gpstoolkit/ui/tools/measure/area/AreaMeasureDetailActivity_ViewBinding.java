/*
 * Connects AreaMeasureDetailActivity's view fields to its inflated layout and later releases them.
 * Inherited views are bound by the base class first; then each id is looked up and cast, and a
 * missing or mistyped view fails immediately with the field's name.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AreaMeasureDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AreaMeasureDetailActivity target;

    public AreaMeasureDetailActivity_ViewBinding(AreaMeasureDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        target.tvAreaUnit = Utils.findRequiredViewAsType(source, R.id.tvAreaUnit, "field 'tvAreaUnit'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);
        target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tvCostTime, "field 'tvCostTime'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.btnMap = Utils.findRequiredViewAsType(source, R.id.btnMap, "field 'btnMap'", Button.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AreaMeasureDetailActivity target = this.target;
        // A second unbind call fails here, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each reference is cleared before the base binding releases the inherited fields, so the
        // activity holds no views afterwards.
        target.rv = null;
        target.tvArea = null;
        target.tvAreaUnit = null;
        target.tvDistance = null;
        target.tvDistanceUnit = null;
        target.tvCostTime = null;
        target.tvRemark = null;
        target.btnMap = null;
        target.flAdvert = null;

        super.unbind();
    }
}
