/*
 * Binds MfieldActivity's six view fields (three axis labels, the dial and the min and max labels)
 * to their layout ids when it is constructed, and sets them back to null on unbind. The superclass
 * binding runs first on construction and last on unbind.
 */
package com.lorberio.gpstoolkit.ui.mfield;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.DigitalTextView;
import com.lorberio.gpstoolkit.ui.view.MfieldDashboardView;

public class MfieldActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MfieldActivity target;

    @UiThread
    public MfieldActivity_ViewBinding(MfieldActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view is not of the requested
        // type, such as DigitalTextView, so a layout that does not match fails as soon as the
        // screen is built.
        target.tvX = Utils.findRequiredViewAsType(source, R.id.tv_x, "field 'tvX'", DigitalTextView.class);
        target.tvY = Utils.findRequiredViewAsType(source, R.id.tv_y, "field 'tvY'", DigitalTextView.class);
        target.tvZ = Utils.findRequiredViewAsType(source, R.id.tv_z, "field 'tvZ'", DigitalTextView.class);
        target.dashboardView4 = Utils.findRequiredViewAsType(source, R.id.dashboardView4, "field 'dashboardView4'", MfieldDashboardView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    }

    @Override
    public void unbind() {
        MfieldActivity target = this.target;
        // Calling unbind a second time throws, because the first call clears target before setting
        // the fields to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvX = null;
        target.tvY = null;
        target.tvZ = null;
        target.dashboardView4 = null;
        target.tvMin = null;
        target.tvMax = null;

        super.unbind();
    }
}
