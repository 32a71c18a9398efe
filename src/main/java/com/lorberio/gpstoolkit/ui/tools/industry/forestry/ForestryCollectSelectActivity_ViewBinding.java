/*
 * Connects the eight view fields of ForestryCollectSelectActivity to views under a root and
 * releases them again. The constructor lets the base binding run first. It then looks up each id
 * in source and assigns the view to the matching field; Utils.findRequiredViewAsType throws when
 * an id is missing or has another type. unbind sets these fields to null before the base
 * binding's, and a binding can be unbound only once.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ForestryCollectSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private ForestryCollectSelectActivity target;

    public ForestryCollectSelectActivity_ViewBinding(ForestryCollectSelectActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.lyEdit = Utils.findRequiredViewAsType(source, R.id.lyEdit, "field 'lyEdit'", LinearLayout.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.lyNodata = Utils.findRequiredViewAsType(source, R.id.lyNodata, "field 'lyNodata'", LinearLayout.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ForestryCollectSelectActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's fields are set to null first, and super.unbind then releases the base
        // binding's views.
        target.mRefreshLayout = null;
        target.rv = null;
        target.lyEdit = null;
        target.tvClear = null;
        target.tvDel = null;
        target.tvCancel = null;
        target.lyNodata = null;
        target.flAdvert = null;

        super.unbind();
    }
}
