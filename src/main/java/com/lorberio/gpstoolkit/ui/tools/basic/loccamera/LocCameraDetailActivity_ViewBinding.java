/*
 * Connects the detail screen's address, time, coordinates, height and remark text views, its
 * navigation button, photo list and ad container to the matching fields of
 * LocCameraDetailActivity, and disconnects them again. The base binding binds its own views first,
 * then each view here is looked up by id with Butter Knife's Utils, which fails at once if a
 * required view is absent or of another type. unbind clears these fields before handing over to
 * the base binding.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocCameraDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LocCameraDetailActivity target;

    public LocCameraDetailActivity_ViewBinding(LocCameraDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.btnNavigation = Utils.findRequiredViewAsType(source, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LocCameraDetailActivity target = this.target;
        // A binding can be cleared only once: the first call nulls target, so any second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddr = null;
        target.tvTime = null;
        target.tvLatlng = null;
        target.tvHeight = null;
        target.tvRemark = null;
        target.btnNavigation = null;
        target.rv = null;
        target.flAdvert = null;

        super.unbind();
    }
}
