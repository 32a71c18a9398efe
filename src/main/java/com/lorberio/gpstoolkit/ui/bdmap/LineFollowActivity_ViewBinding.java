/*
 * Fills LineFollowActivity's view fields from an inflated view hierarchy, running after the base
 * binding fills the inherited fields. Each field is looked up by its id and must exist with the
 * declared type. unbind clears the same fields and the stored target, so a second call fails.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LineFollowActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind can clear the fields; null once unbound.
     */
    private LineFollowActivity target;

    @UiThread
    public LineFollowActivity_ViewBinding(LineFollowActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails at bind time when the view is missing or has another type,
        // and the string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.lyLayer = Utils.findRequiredViewAsType(source, R.id.ly_layer, "field 'lyLayer'", LinearLayout.class);
        target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
        target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
        target.lyStart = Utils.findRequiredViewAsType(source, R.id.ly_start, "field 'lyStart'", LinearLayout.class);
        target.lyStop = Utils.findRequiredViewAsType(source, R.id.ly_stop, "field 'lyStop'", LinearLayout.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        // The map view is looked up by the same numeric id as the activity's annotation for
        // mMapView, not by an R constant.
        target.mMapView = Utils.findRequiredViewAsType(source, 2131230814, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        LineFollowActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.lyLocation = null;
        target.tvLocation = null;
        target.ivLocation = null;
        target.lyLayer = null;
        target.lyAdd = null;
        target.lyReduce = null;
        target.lyStart = null;
        target.lyStop = null;
        target.tvDistance = null;
        target.tvPoint = null;
        target.tvSpeed = null;
        target.tvLatlng = null;
        target.tvHeight = null;
        target.chronometer = null;
        target.mMapView = null;

        // The fields declared here are cleared before the base class clears its own.
        super.unbind();
    }
}
