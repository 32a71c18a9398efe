/*
 * Binds the farming list screen's views from an inflated layout into the activity's fields, and
 * clears them again on unbind. The constructor first lets the base binding attach the shared
 * views, then looks up each view by id and type. unbind nulls the same fields before delegating to
 * the base class, and it may run only once.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.farming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

/**
 * FarmingListActivity ViewBinding
 */
public class FarmingListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity between construction and unbind; null means the bindings were already
   * cleared.
   */
  private FarmingListActivity target;

  @UiThread
  public FarmingListActivity_ViewBinding(FarmingListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another type,
    // and the quoted field name goes into that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_farming, "field 'mRefreshLayout'", SmartRefreshLayout.class);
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
    FarmingListActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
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

    // The base class clears its own fields last, after this subclass has released its views.
    super.unbind();
  }
}
