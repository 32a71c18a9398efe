/*
 * Binds the views of LocCameraListActivity's layout into its fields and releases them later. The
 * base binding attaches the shared views first, then each id is looked up in source and assigned.
 * The activity's fields are valid only between construction and unbind, which may run once.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocCameraListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private LocCameraListActivity activity;

  public LocCameraListActivity_ViewBinding(LocCameraListActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view has another type, so binding stops at the first bad view.
    activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    activity.lyEdit = Utils.findRequiredViewAsType(source, R.id.ly_edit, "field 'lyEdit'", LinearLayout.class);
    activity.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    activity.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    activity.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    activity.lyNodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
    activity.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LocCameraListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the view fields so that a second unbind call hits the exception above;
    // super.unbind runs last to release the base fields after this class's own.
    this.activity = null;
    activity.mRefreshLayout = null;
    activity.rv = null;
    activity.lyEdit = null;
    activity.tvClear = null;
    activity.tvDel = null;
    activity.tvCancel = null;
    activity.lyNodata = null;
    activity.flAdvert = null;
    super.unbind();
  }
}
