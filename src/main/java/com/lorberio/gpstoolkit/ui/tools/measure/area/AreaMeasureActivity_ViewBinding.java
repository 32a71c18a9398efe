/*
 * Connects AreaMeasureActivity's view fields to the views in its inflated layout and releases them
 * again. The constructor first lets the base binding handle the inherited views, then looks up
 * each id and casts the view to the field's type. A missing or mistyped view makes the lookup fail
 * at once, with a message naming the field. unbind reverses this.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;

public class AreaMeasureActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind clears it; a null value marks the bindings as already released.
     */
    private AreaMeasureActivity target;

    public AreaMeasureActivity_ViewBinding(AreaMeasureActivity target, View source) {
        super(target, source);

        this.target = target;

        target.doughnutView = Utils.findRequiredViewAsType(source, R.id.doughnutView, "field 'doughnutView'", LinearLayout.class);
        target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progressCircle, "field 'progressCircle'", CircularRingPercentageView.class);
        target.tvRiseNum = Utils.findRequiredViewAsType(source, R.id.tvRiseNum, "field 'tvRiseNum'", RiseNumberTextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        target.tvAreaUnit = Utils.findRequiredViewAsType(source, R.id.tvAreaUnit, "field 'tvAreaUnit'", TextView.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
        target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tvLatlng, "field 'tvLatlng'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AreaMeasureActivity target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view reference is cleared so the activity no longer holds them, and only then does
        // the base binding release its own fields.
        target.doughnutView = null;
        target.progressCircle = null;
        target.tvRiseNum = null;
        target.tvUnit = null;
        target.btnStart = null;
        target.tvArea = null;
        target.tvAreaUnit = null;
        target.tvLength = null;
        target.tvLatlng = null;
        target.tvPoint = null;
        target.flAdvert = null;

        super.unbind();
    }
}
