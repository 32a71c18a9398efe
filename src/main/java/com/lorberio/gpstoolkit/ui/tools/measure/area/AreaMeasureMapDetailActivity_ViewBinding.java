/*
 * Wires the views of AreaMeasureMapDetailActivity for ButterKnife. The constructor first runs the
 * base binding, then looks up each bound id in the inflated source view and stores it in the
 * matching activity field. unbind nulls those same fields and only then hands off to the base
 * unbind, so the base class is set up first and cleared last.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AreaMeasureMapDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AreaMeasureMapDetailActivity target;

    public AreaMeasureMapDetailActivity_ViewBinding(AreaMeasureMapDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from the layout or its view has another type; the
        // quoted field name labels that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
        target.lyLayer = Utils.findRequiredViewAsType(source, R.id.ly_layer, "field 'lyLayer'", LinearLayout.class);
        target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
        target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvLnglat = Utils.findRequiredViewAsType(source, R.id.tv_lnglat, "field 'tvLnglat'", TextView.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AreaMeasureMapDetailActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first call before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to views of the old layout,
        // including the MapView and the advert container.
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.mMapView = null;
        target.lyLocation = null;
        target.lyLayer = null;
        target.lyAdd = null;
        target.lyReduce = null;
        target.tvDistance = null;
        target.tvLnglat = null;
        target.chronometer = null;
        target.flAdvert = null;

        // The base class clears its own bindings last.
        super.unbind();
    }
}
