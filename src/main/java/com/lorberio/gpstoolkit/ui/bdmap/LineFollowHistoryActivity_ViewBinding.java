/*
 * Binds the layout views of LineFollowHistoryActivity to its annotated fields and releases them,
 * on top of the bindings made by BaseActivity_ViewBinding. The constructor resolves each id with
 * Utils.findRequiredViewAsType, which throws if a view is absent or of another type. unbind nulls
 * the same six fields before delegating to the superclass.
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

public class LineFollowHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LineFollowHistoryActivity target;

    @UiThread
    public LineFollowHistoryActivity_ViewBinding(LineFollowHistoryActivity target, View view) {
        super(target, view);
        this.target = target;
        // The string argument only names the field in the exception message when the lookup fails.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        target.lyEdit = Utils.findRequiredViewAsType(view, R.id.ly_edit, "field 'lyEdit'", LinearLayout.class);
        target.tvClear = Utils.findRequiredViewAsType(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(view, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.lyNodata = Utils.findRequiredViewAsType(view, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LineFollowHistoryActivity target = this.target;
        // A second unbind finds target null and throws, so the bindings can be released once only.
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
