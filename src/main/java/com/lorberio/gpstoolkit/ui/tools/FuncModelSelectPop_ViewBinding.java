/*
 * Binds and clears FuncModelSelectPop's three views for ButterKnife. The constructor looks up each
 * id in the source view and casts it, and throws if a view is absent or has another type. unbind
 * nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.lorberio.gpstoolkit.ui.tools;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class FuncModelSelectPop_ViewBinding implements Unbinder {
    private FuncModelSelectPop target;

    public FuncModelSelectPop_ViewBinding(FuncModelSelectPop target, View source) {
        this.target = target;

        target.lyNormal = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'lyNormal'", LinearLayout.class);
        target.lyMap = Utils.findRequiredViewAsType(source, R.id.rememer, "field 'lyMap'", LinearLayout.class);
        target.cbRember = Utils.findRequiredViewAsType(source, R.id.cb_rember, "field 'cbRember'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        FuncModelSelectPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyNormal = null;
        target.lyMap = null;
        target.cbRember = null;
    }
}
