/*
 * Looks up LineFollowDetailActivity's views by id under the given root view and stores them in its
 * fields, once the base binding has handled its own fields. findRequiredViewAsType fails with an
 * error that quotes the field name if an id is missing or the view has another type. unbind nulls
 * the same fields again and then calls the base unbind. Each instance can be unbound once, because
 * the stored target is cleared first.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LineFollowDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LineFollowDetailActivity target;

    @UiThread
    public LineFollowDetailActivity_ViewBinding(LineFollowDetailActivity target, View source) {
        // The base binding runs first, so the fields it owns are set before these nine.
        super(target, source);

        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.btnMap = Utils.findRequiredViewAsType(source, R.id.btn_map, "field 'btnMap'", Button.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LineFollowDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind hits the null check above
        // and throws instead of nulling fields again.
        this.target = null;

        target.rv = null;
        target.tvDistance = null;
        target.tvDistanceUnit = null;
        target.tvSpeed = null;
        target.tvHeight = null;
        target.tvCostTime = null;
        target.tvRemark = null;
        target.btnMap = null;
        target.flAdvert = null;

        // The base bindings are released only after this class's fields.
        super.unbind();
    }
}
