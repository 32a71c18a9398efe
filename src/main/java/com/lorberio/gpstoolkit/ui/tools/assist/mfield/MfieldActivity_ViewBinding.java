/*
 * Binds MfieldActivity's annotated view fields. The constructor first lets the base binding handle
 * inherited fields, then looks up each required view by id in the source view, checks its type and
 * stores it in the target. unbind clears those fields and hands off to the base class. It may run
 * only once: the target reference is dropped, so a second call throws IllegalStateException.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.mfield;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.DigitalTextView;
import com.lorberio.gpstoolkit.ui.view.MfieldDashboardView;

public class MfieldActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MfieldActivity target;

    public MfieldActivity_ViewBinding(MfieldActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the layout lacks the id
        // or holds a view of another type, so every id here must exist in the activity's layout.
        target.tvX = Utils.findRequiredViewAsType(source, R.id.tv_x, "field 'tvX'", DigitalTextView.class);
        target.tvY = Utils.findRequiredViewAsType(source, R.id.tv_y, "field 'tvY'", DigitalTextView.class);
        target.tvZ = Utils.findRequiredViewAsType(source, R.id.tv_z, "field 'tvZ'", DigitalTextView.class);
        target.dashboardView4 = Utils.findRequiredViewAsType(source, R.id.dashboard_view_4, "field 'dashboardView4'", MfieldDashboardView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MfieldActivity target = this.target;
        // Clearing target before nulling the fields makes any later unbind call fail here rather
        // than touch a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvX = null;
        target.tvY = null;
        target.tvZ = null;
        target.dashboardView4 = null;
        target.tvMin = null;
        target.tvMax = null;
        target.flAdvert = null;

        super.unbind();
    }
}
