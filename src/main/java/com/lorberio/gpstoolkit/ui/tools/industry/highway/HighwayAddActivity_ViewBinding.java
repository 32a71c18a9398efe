/*
 * Binds the add screen's form fields, image grid, buttons and banner container to
 * HighwayAddActivity's fields, and clears them again on unbind. The constructor lets the base
 * binding bind its own views first, then looks up each view in source by id. unbind reverses this
 * and calls the base unbind last, and it may run once per binding.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.highway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class HighwayAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; the null later marks the binding as cleared.
   */
  private HighwayAddActivity target;

  public HighwayAddActivity_ViewBinding(HighwayAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name is what that error message reports.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_lenth = Utils.findRequiredViewAsType(source, R.id.et_lenth, "field 'et_lenth'", EditText.class);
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
    HighwayAddActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so the binding itself no longer holds the activity.
    this.target = null;

    target.et_name = null;
    target.et_lenth = null;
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

    // The base class clears its own bindings after this subclass has cleared its fields.
    super.unbind();
  }
}
