/*
 * Wires LocMapActivity's annotated view fields to views in its layout and clears them again on
 * unbind. The constructor first lets the base binding handle its own fields, then looks up each id
 * under source, checks the view type and assigns it. unbind nulls the stored target first, then
 * every field, and finally runs the base unbind. A second unbind finds no target and throws, so
 * each binding can be released only once.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMapActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null afterwards, which marks the binding as released.
     */
    private LocMapActivity target;

    public LocMapActivity_ViewBinding(LocMapActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type, so a layout change that drops one of these ids breaks binding at
        // creation.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
        target.lyLayer = Utils.findRequiredViewAsType(source, R.id.ly_layer, "field 'lyLayer'", LinearLayout.class);
        target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
        target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
        target.lyMapSource = Utils.findRequiredViewAsType(source, R.id.ly_map_source, "field 'lyMapSource'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LocMapActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind trips the check above
        // instead of running twice.
        this.target = null;

        target.toolbar = null;
        target.etSearch = null;
        target.ivClose = null;
        target.tvSearch = null;
        target.mMapView = null;
        target.lyLocation = null;
        target.lyLayer = null;
        target.lyAdd = null;
        target.lyReduce = null;
        target.lyMapSource = null;

        // The base class is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}
