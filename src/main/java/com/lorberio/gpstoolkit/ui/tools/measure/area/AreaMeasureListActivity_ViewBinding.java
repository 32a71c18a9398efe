/*
 * Binds the list screen's views for ButterKnife. The constructor looks up each field's view by id
 * in the given source and fails if a view is missing or of the wrong type. unbind nulls the same
 * fields once. The base class binds and unbinds its own fields around these.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class AreaMeasureListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AreaMeasureListActivity target;

  public AreaMeasureListActivity_ViewBinding(AreaMeasureListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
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
    AreaMeasureListActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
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

    // The base class's fields are released after this class's own fields.
    super.unbind();
  }
}
