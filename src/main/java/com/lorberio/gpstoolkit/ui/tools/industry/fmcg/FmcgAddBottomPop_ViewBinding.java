/*
 * Binds the pop-up's form views from its inflated content into FmcgAddBottomPop's fields and
 * releases them on unbind. It implements Unbinder directly with no base binding, so the
 * constructor resolves each view itself and unbind only nulls these fields.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

/**
 * FmcgAddBottomPop ViewBinding
 */
public class FmcgAddBottomPop_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, and a null value there means the bindings are already gone.
   */
  private FmcgAddBottomPop target;

  @UiThread
  public FmcgAddBottomPop_ViewBinding(FmcgAddBottomPop target, View source) {
    this.target = target;

    // Each lookup fails if pop_fmcg_add lacks the id or the view has another class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FmcgAddBottomPop target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddr = null;
    target.etLng = null;
    target.etLat = null;
    target.etHeight = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.btnSave = null;
    // There is no super.unbind call, because this binding has no parent binding to release.
    target.flAdvert = null;
  }
}
