/*
 * Binds the compass list activity's view fields to views in the inflated layout when constructed,
 * and sets them back to null on unbind; the base binding handles the fields inherited from the
 * base activity.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class CompassListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompassListActivity activity;

  public CompassListActivity_ViewBinding(CompassListActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup is required: it throws with the field name in the message if the id is missing
    // or the view has another type. select_all_icon is not among these fields.
    activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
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
    CompassListActivity activity = this.activity;
    // A second unbind throws, because the activity reference is cleared before the fields are.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mRefreshLayout = null;
    activity.rv = null;
    activity.lyEdit = null;
    activity.tvClear = null;
    activity.tvDel = null;
    activity.tvCancel = null;
    activity.lyNodata = null;
    activity.flAdvert = null;

    // The base class is unbound last, after this class's own fields are released.
    super.unbind();
  }
}
