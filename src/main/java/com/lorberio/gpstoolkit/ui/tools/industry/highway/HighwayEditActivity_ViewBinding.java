/*
 * Binds HighwayEditActivity's view fields to the views in its layout and later clears them. The
 * constructor lets the base class bind its own fields, then looks up each id in the source view
 * and assigns it to the matching field. unbind reverses this: it nulls these fields first and lets
 * the base class clear its part last.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.highway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class HighwayEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HighwayEditActivity target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, and the
   * quoted field name appears in that error. A layout change that drops or retypes one of these
   * views therefore fails here, at bind time, not later at first use.
   */
  @UiThread
  public HighwayEditActivity_ViewBinding(HighwayEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_length = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'et_length'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.et_lat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'et_lat'", EditText.class);
    target.et_lng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'et_lng'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    target.et_end_lat = Utils.findRequiredViewAsType(source, R.id.et_end_lat, "field 'et_end_lat'", EditText.class);
    target.et_end_lng = Utils.findRequiredViewAsType(source, R.id.et_end_lng, "field 'et_end_lng'", EditText.class);
    target.et_end_height = Utils.findRequiredViewAsType(source, R.id.et_end_height, "field 'et_end_height'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HighwayEditActivity target = this.target;
    // A binding can be cleared only once. target is nulled right after this check, so a second
    // unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_length = null;
    target.et_remark = null;
    target.et_lat = null;
    target.et_lng = null;
    target.et_height = null;
    target.et_end_lat = null;
    target.et_end_lng = null;
    target.et_end_height = null;
    target.rv = null;
    target.ivAdd = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    super.unbind();
  }
}
