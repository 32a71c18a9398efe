/*
 * Binds LineTestActivity's view fields to views found by id in the given source view, then clears
 * them again in unbind. The constructor first lets BaseActivity_ViewBinding bind the parent's
 * fields and then fills this activity's own fields. unbind clears this class's fields before
 * calling super.unbind for the parent's.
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

public class LineTestActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept only so unbind can clear the fields; a null value means unbind has already run.
     */
    private LineTestActivity target;

    @UiThread
    public LineTestActivity_ViewBinding(LineTestActivity target, View source) {
        super(target, source);

        this.target = target;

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
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        LineTestActivity target = this.target;
        // A second call to unbind throws, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be released; super.unbind then clears the
        // fields declared in BaseActivity.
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
        target.chronometer = null;
        target.tvLatlng = null;
        target.mMapView = null;

        super.unbind();
    }
}
