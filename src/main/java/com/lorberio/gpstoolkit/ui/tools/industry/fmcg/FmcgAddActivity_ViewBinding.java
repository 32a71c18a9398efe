/*
 * Binds the add form's views from an inflated layout into FmcgAddActivity's fields and releases
 * them on unbind. The constructor lets the base binding attach the shared views first, then
 * resolves the seven text fields, the image list, the add icon, both buttons and the banner
 * container by id and type. unbind clears the same fields before the base class clears its own.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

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

/**
 * FmcgAddActivity ViewBinding
 */
public class FmcgAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind uses a null value to detect a repeated call.
   */
  private FmcgAddActivity target;

  @UiThread
  public FmcgAddActivity_ViewBinding(FmcgAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has a different class, so a
    // layout change shows up here rather than later as a null field.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);
    target.et_lat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'et_lat'", EditText.class);
    target.et_lng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'et_lng'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FmcgAddActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The base class releases its fields only after this subclass has finished.
    super.unbind();
  }
}
