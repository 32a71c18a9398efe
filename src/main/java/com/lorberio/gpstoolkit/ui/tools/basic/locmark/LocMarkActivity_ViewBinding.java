/*
 * Connects LocMarkActivity's ButterKnife-annotated fields to views in its layout and clears them
 * again. The constructor first lets the base binding bind the inherited views, then looks up each
 * id under source and assigns it after a type check. unbind works in reverse order, nulling this
 * class's fields before it calls the base unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocMarkActivity target;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing under source
   * or the view has another type, so the layout must contain all eleven ids.
   */
  public LocMarkActivity_ViewBinding(LocMarkActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.etSatellite = Utils.findRequiredViewAsType(source, R.id.et_satellite, "field 'etSatellite'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LocMarkActivity target = this.target;
    // Clearing target first makes a second call to unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding ends.
    target.etName = null;
    target.etLng = null;
    target.etLat = null;
    target.tvLng = null;
    target.tvLat = null;
    target.etSatellite = null;
    target.etHeight = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    super.unbind();
  }
}
