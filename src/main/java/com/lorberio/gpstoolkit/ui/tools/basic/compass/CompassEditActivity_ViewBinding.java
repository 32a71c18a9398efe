/*
 * Connects CompassEditActivity's annotated fields to the thirteen views of its layout and releases
 * them again. The constructor lets the base binding bind first, then looks up each view by id in
 * source with a type check and stores it in its field. unbind nulls every field and then unbinds
 * the base.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class CompassEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompassEditActivity target;

  public CompassEditActivity_ViewBinding(CompassEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message. The
    // layout must therefore contain every listed id with a matching widget type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDirection = Utils.findRequiredViewAsType(source, R.id.et_direction, "field 'etDirection'", EditText.class);
    target.etMfield = Utils.findRequiredViewAsType(source, R.id.et_mfield, "field 'etMfield'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompassEditActivity target = this.target;
    // A second call to unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etDirection = null;
    target.etMfield = null;
    target.etLat = null;
    target.etLng = null;
    target.tvLng = null;
    target.tvLat = null;
    target.etAddr = null;
    target.etHeight = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    // Base bindings are released after the subclass fields, the reverse of construction.
    super.unbind();
  }
}
