/*
 * Connects FmcgListActivity's view fields to the inflated layout, and releases them again. The
 * constructor first lets the base binding fill the base activity's fields, then looks up each id
 * in source and stores the typed view on the target. unbind sets every one of those fields back to
 * null before calling the base unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class FmcgListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as already released.
   */
  private FmcgListActivity target;

  public FmcgListActivity_ViewBinding(FmcgListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the error names the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lyEdit = Utils.findRequiredViewAsType(source, R.id.lyEdit, "field 'lyEdit'", LinearLayout.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.lyNodata = Utils.findRequiredViewAsType(source, R.id.lyNodata, "field 'lyNodata'", LinearLayout.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FmcgListActivity target = this.target;
    // A second unbind call fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the state reads as released even
    // if a later step throws.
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
