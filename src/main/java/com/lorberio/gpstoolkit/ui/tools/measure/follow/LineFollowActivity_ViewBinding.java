/*
 * Binds LineFollowActivity's views for ButterKnife. The constructor runs the base binding first,
 * then looks up each id in the inflated source and assigns the view to the matching activity
 * field. unbind nulls those fields and then hands off to the base unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;

public class LineFollowActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LineFollowActivity target;

    public LineFollowActivity_ViewBinding(LineFollowActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or its view has another type; the quoted field
        // name labels that error.
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.doughnutView = Utils.findRequiredViewAsType(source, R.id.doughnutView, "field 'doughnutView'", LinearLayout.class);
        // The ring and the rising-number view are custom classes, so the layout must declare those
        // exact types or the lookup throws.
        target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progress_circle, "field 'progressCircle'", CircularRingPercentageView.class);
        target.tvRiseNum = Utils.findRequiredViewAsType(source, R.id.tv_riseNum, "field 'tvRiseNum'", RiseNumberTextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distanceUnit, "field 'tvDistanceUnit'", TextView.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LineFollowActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no reference to views of the destroyed
        // layout.
        target.tvHeight = null;
        target.doughnutView = null;
        target.progressCircle = null;
        target.tvRiseNum = null;
        target.tvDistanceUnit = null;
        target.btnStart = null;
        target.chronometer = null;
        target.tvSpeed = null;
        target.tvLatlng = null;
        target.tvPoint = null;
        target.flAdvert = null;

        // The base class clears its own bindings last, after the fields declared in this activity.
        super.unbind();
    }
}
