/*
 * Connects the location-record form's annotated fields to views in an inflated layout and clears
 * them again. The constructor runs the base binding first, then looks up, type-checks and assigns
 * each field. unbind nulls those fields before the base unbind. A field added to LocMarkActivity
 * with BindView needs lines in both methods.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocMarkActivity target;

  @UiThread
  public LocMarkActivity_ViewBinding(LocMarkActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field from the
    // quoted text.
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
    LocMarkActivity target = this.target;
    // Calling unbind twice fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etLat = null;
    target.etLng = null;
    target.etSatellite = null;
    target.etHeight = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.btnSave = null;

    super.unbind();
  }
}
