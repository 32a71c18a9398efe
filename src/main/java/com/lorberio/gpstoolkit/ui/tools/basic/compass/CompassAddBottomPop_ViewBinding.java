/*
 * Fills the popup's eleven annotated fields from its root view and nulls them on unbind. It
 * implements Unbinder directly with no base binding, so nothing else is bound or released.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class CompassAddBottomPop_ViewBinding implements Unbinder {
  private CompassAddBottomPop target;

  /**
   * Each lookup throws if its id is missing or has another view type, so pop_add_compass must
   * contain all eleven views.
   */
  public CompassAddBottomPop_ViewBinding(CompassAddBottomPop target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDirection = Utils.findRequiredViewAsType(source, R.id.et_direction, "field 'etDirection'", EditText.class);
    target.etMagneticField = Utils.findRequiredViewAsType(source, R.id.et_magnetic_field, "field 'etMagneticField'", EditText.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompassAddBottomPop target = this.target;
    // The target is cleared first, so a second unbind throws IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the references to the popup's views after unbinding.
    target.etName = null;
    target.etDirection = null;
    target.etMagneticField = null;
    target.etLng = null;
    target.etLat = null;
    target.etHeight = null;
    target.etAddr = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;
  }
}
