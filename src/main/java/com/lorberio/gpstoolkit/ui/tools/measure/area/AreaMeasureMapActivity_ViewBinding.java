/*
 * Fills the activity's view fields from the inflated layout. The constructor first runs the base
 * binding, then looks up each id in source and casts it to the field's type; a missing view or a
 * wrong type makes the required lookup fail. unbind nulls every field before calling the base
 * unbind, and the target is cleared so a second call cannot run.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AreaMeasureMapActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AreaMeasureMapActivity target;

    public AreaMeasureMapActivity_ViewBinding(AreaMeasureMapActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
        target.lyLayer = Utils.findRequiredViewAsType(source, R.id.ly_layer, "field 'lyLayer'", LinearLayout.class);
        target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
        target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
        target.lyStart = Utils.findRequiredViewAsType(source, R.id.ly_start, "field 'lyStart'", LinearLayout.class);
        target.lyStop = Utils.findRequiredViewAsType(source, R.id.ly_stop, "field 'lyStop'", LinearLayout.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
        target.lyMapSource = Utils.findRequiredViewAsType(source, R.id.ly_map_source, "field 'lyMapSource'", LinearLayout.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AreaMeasureMapActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding no longer holds the activity
        // after unbind.
        this.target = null;

        target.toolbar = null;
        target.mMapView = null;
        target.lyLocation = null;
        target.lyLayer = null;
        target.lyAdd = null;
        target.lyReduce = null;
        target.lyStart = null;
        target.lyStop = null;
        target.tvDistance = null;
        target.tvPoint = null;
        target.tvArea = null;
        target.tvLatlng = null;
        target.lyMapSource = null;
        target.flAdvert = null;

        super.unbind();
    }
}
