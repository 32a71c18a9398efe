/*
 * Binds the list screen's view fields to views in its layout by ID for ButterKnife. The
 * constructor first lets the base binding run through super. It then looks up each required ID in
 * source, checking that the view has the expected type, and assigns it to the activity. unbind
 * nulls the same eight fields before calling the base unbind. Both methods must match the
 * activity's @BindView fields.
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

public class ForestryFellListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForestryFellListActivity target;

  public ForestryFellListActivity_ViewBinding(ForestryFellListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the ID is missing from the list layout or the view is of another class.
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
    ForestryFellListActivity target = this.target;
    // A second unbind throws IllegalStateException because target was set to null the first time.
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

    super.unbind();
  }
}
