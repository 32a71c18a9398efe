/*
 * Binds the measurement activity's views for ButterKnife. The constructor lets the base binding
 * run first, then looks up each required view by id in source and assigns it to the matching
 * field. unbind clears those fields before handing off to the base class.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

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

public class LineMeasureMapActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LineMeasureMapActivity target;

    /**
     * Utils.findRequiredViewAsType throws if a view id is absent from the layout or the view has
     * another type, so the layout must contain all thirteen views.
     */
    public LineMeasureMapActivity_ViewBinding(LineMeasureMapActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView,
                "field 'mMapView'", MapView.class);
        target.lyLocation = Utils.findRequiredViewAsType(source,
                R.id.lyLocation,
                "field 'lyLocation'", LinearLayout.class);
        target.lyLayer = Utils.findRequiredViewAsType(source, R.id.lyLayer,
                "field 'lyLayer'", LinearLayout.class);
        target.lyAdd = Utils.findRequiredViewAsType(source, R.id.lyAdd,
                "field 'lyAdd'", LinearLayout.class);
        target.lyReduce = Utils.findRequiredViewAsType(source, R.id.lyReduce,
                "field 'lyReduce'", LinearLayout.class);
        target.lyStart = Utils.findRequiredViewAsType(source, R.id.lyStart,
                "field 'lyStart'", LinearLayout.class);
        target.lyStop = Utils.findRequiredViewAsType(source, R.id.lyStop,
                "field 'lyStop'", LinearLayout.class);
        target.tvDistance = Utils.findRequiredViewAsType(source,
                R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvLnglat = Utils.findRequiredViewAsType(source, R.id.tvLnglat,
                "field 'tvLnglat'", TextView.class);
        target.chronometer = Utils.findRequiredViewAsType(source,
                R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.lyMapSource = Utils.findRequiredViewAsType(source,
                R.id.lyMapSource, "field 'lyMapSource'", LinearLayout.class);
        target.flAdvert = Utils.findRequiredViewAsType(source,
                R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        LineMeasureMapActivity target = this.target;
        // A second unbind fails fast because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views of the released layout.
        target.toolbar = null;
        target.mMapView = null;
        target.lyLocation = null;
        target.lyLayer = null;
        target.lyAdd = null;
        target.lyReduce = null;
        target.lyStart = null;
        target.lyStop = null;
        target.tvDistance = null;
        target.tvLnglat = null;
        target.chronometer = null;
        target.lyMapSource = null;
        target.flAdvert = null;

        // The base bindings are released last, after this class's fields.
        super.unbind();
    }
}
