/*
 * Attaches RmadvertActivity's toolbar, four plan rows and pay button from the inflated layout.
 * unbind nulls them before the base binding releases its own views.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class RmadvertActivity_ViewBinding extends BaseActivity_ViewBinding {
    // 去广告页面绑定类
    private RmadvertActivity target;

    public RmadvertActivity_ViewBinding(RmadvertActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or its view has another type, so the layout must
        // define all six ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lyHalf = Utils.findRequiredViewAsType(source, R.id.ly_half, "field 'lyHalf'", LinearLayout.class);
        target.lyOne = Utils.findRequiredViewAsType(source, R.id.ly_one, "field 'lyOne'", LinearLayout.class);
        target.lyTwo = Utils.findRequiredViewAsType(source, R.id.ly_two, "field 'lyTwo'", LinearLayout.class);
        target.lyThree = Utils.findRequiredViewAsType(source, R.id.ly_three, "field 'lyThree'", LinearLayout.class);
        target.btnWxpay = Utils.findRequiredViewAsType(source, R.id.btn_wxpay, "field 'btnWxpay'", Button.class);
    }

    @Override
    public void unbind() {
        RmadvertActivity target = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.lyHalf = null;
        target.lyOne = null;
        target.lyTwo = null;
        target.lyThree = null;
        target.btnWxpay = null;

        super.unbind();

    }
}
