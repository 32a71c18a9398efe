/*
 * Connects LocMarkEditActivity's input and button fields to views in its layout, and clears them
 * again. The constructor resolves each by id and type after the base binding runs; unbind nulls
 * them, then defers to the base binding.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocMarkEditActivity target;

  @UiThread
  public LocMarkEditActivity_ViewBinding(LocMarkEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, naming the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
    target.etSatellite = Utils.findRequiredViewAsType(source, R.id.et_satellite, "field 'etSatellite'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    LocMarkEditActivity target = this.target;
    if (target == null) {
      // Calling unbind twice throws, because target is nulled on the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.etName = null;
    target.etLat = null;
    target.etLng = null;
    target.etSatellite = null;
    target.etHeight = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.btnSave = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
