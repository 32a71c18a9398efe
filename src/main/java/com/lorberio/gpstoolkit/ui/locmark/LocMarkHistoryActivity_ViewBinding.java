/*
 * Binds LocMarkHistoryActivity's six view fields to their layout ids when it is constructed, and
 * sets them back to null on unbind. The superclass binding runs first on construction and last on
 * unbind, so the base activity's fields are bound around this class's own fields.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LocMarkHistoryActivity target;

    @UiThread
    public LocMarkHistoryActivity_ViewBinding(LocMarkHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view has
        // another type, and the quoted field name appears in that error, so a layout that does not
        // match shows up as soon as the screen is built.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.lyEdit = Utils.findRequiredViewAsType(source, R.id.ly_edit, "field 'lyEdit'", LinearLayout.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.lyNodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LocMarkHistoryActivity target = this.target;
        // A second unbind throws because the first one clears target; the fields are then set to
        // null so they no longer hold views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.rv = null;
        target.lyEdit = null;
        target.tvClear = null;
        target.tvDel = null;
        target.lyNodata = null;

        super.unbind();
    }
}
