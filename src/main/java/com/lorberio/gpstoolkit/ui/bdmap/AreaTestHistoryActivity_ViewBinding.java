/*
 * Looks up the six views AreaTestHistoryActivity needs by resource id after the base binding runs,
 * and clears them again on unbind before the base unbind runs. Each required lookup fails with an
 * exception naming the field if the id is missing or the view has another type, so the history
 * layout must contain all six ids.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AreaTestHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AreaTestHistoryActivity target;

    @UiThread
    public AreaTestHistoryActivity_ViewBinding(AreaTestHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.lyEdit = Utils.findRequiredViewAsType(source, R.id.ly_edit, "field 'lyEdit'", LinearLayout.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.lyNodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AreaTestHistoryActivity target = this.target;
        // target doubles as the bound flag: it is set to null next, so any later unbind call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.rv = null;
        target.lyEdit = null;
        target.tvClear = null;
        target.tvDel = null;
        target.lyNodata = null;

        // Base fields are cleared after this class's own fields, the reverse of construction.
        super.unbind();
    }
}
