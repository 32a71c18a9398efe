/*
 * Binds the six view fields of LineMeasureEditActivity to views in its layout, throwing if a
 * required id is absent or of another type. unbind nulls those fields and clears the stored
 * target, so a second call throws IllegalStateException.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LineMeasureEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private LineMeasureEditActivity target;

  public LineMeasureEditActivity_ViewBinding(LineMeasureEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDistance = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'etDistance'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LineMeasureEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etDistance = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    // Base fields are released after this class's own, the reverse of the constructor, which calls
    // super first.
    super.unbind();
  }
}
