/*
 * Looks up the views of an AreaTestActivity layout by resource id and stores them in the
 * activity's fields, then clears those fields on unbind. The constructor runs the base binding
 * first and then fills the fourteen fields declared here. unbind nulls its own fields before
 * handing over to the base unbind, so teardown runs in the reverse order of setup. An instance can
 * unbind only once.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AreaTestActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here as the marker that the
     * bindings are gone.
     */
    private AreaTestActivity target;

    @UiThread
    public AreaTestActivity_ViewBinding(AreaTestActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception that names the field if the id is absent from the
        // view tree or the view is not of the requested class, so the layout must contain all
        // fourteen ids.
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
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        AreaTestActivity target = this.target;
        // A second unbind call ends up here because the first one set target to null.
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
        target.tvArea = null;
        target.tvLatlng = null;
        target.mMapView = null;

        // Called last so the base binding clears its own fields after this subclass's fields.
        super.unbind();
    }
}
