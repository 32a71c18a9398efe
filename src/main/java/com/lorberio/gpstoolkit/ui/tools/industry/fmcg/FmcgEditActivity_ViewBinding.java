/*
 * Connects each form field, the image grid, the add, cancel and save controls and the banner
 * container of FmcgEditActivity to the view with the matching id. The base class binds its own
 * fields first. unbind nulls this class's fields before the base class clears its own, and a
 * repeated unbind throws.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class FmcgEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; null after unbind.
   */
  private FmcgEditActivity target;

  /**
   * Runs the base binding before assigning this activity's fields.
   */
  public FmcgEditActivity_ViewBinding(FmcgEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in the message.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);
    target.et_lat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'et_lat'", EditText.class);
    target.et_lng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'et_lng'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FmcgEditActivity target = this.target;
    // Guards against a second unbind, since the activity reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references after unbinding.
    target.et_name = null;
    target.et_phone = null;
    target.et_remark = null;
    target.et_addr = null;
    target.et_lat = null;
    target.et_lng = null;
    target.et_height = null;
    target.rv = null;
    target.ivAdd = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    // Base-class bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
