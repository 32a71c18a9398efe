/*
 * Connects LocMarkListActivity's annotated fields to the views of activity_locmark. The
 * constructor binds the base views first, then looks up each list-screen view by id and assigns it
 * into the activity. unbind can run once; it nulls those fields before releasing the base
 * bindings.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LocMarkListActivity target;

    /**
     * `source` must contain every id looked up below; lookups run after the base constructor has
     * bound the inherited views.
     */
    public LocMarkListActivity_ViewBinding(LocMarkListActivity target, View source) {
        super(target, source);

        this.target = target;

        // The quoted description names the field in the error raised if the view is absent or not
        // of the requested class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.lyEdit = Utils.findRequiredViewAsType(source, R.id.ly_edit, "field 'lyEdit'", LinearLayout.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.lyNodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LocMarkListActivity target = this.target;
        // Nulling `target` first makes a repeated unbind throw instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.rv = null;
        target.lyEdit = null;
        target.tvClear = null;
        target.tvDel = null;
        target.tvCancel = null;
        target.lyNodata = null;
        target.flAdvert = null;

        // The base class releases its own bindings only after this class has cleared its fields.
        super.unbind();
    }
}
