/*
 * Binds the edit screen's view fields to views in its layout by ID for ButterKnife. The
 * constructor first lets the base binding run through super. It then looks up each required ID in
 * source, checking that the view has the expected type, and assigns it to the matching field of
 * the activity. unbind reverses this by nulling every field before calling the base unbind. Both
 * methods must cover the same set of fields as the activity's @BindView declarations.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ForestryFellEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. It is set to null there, which makes a second unbind
   * fail.
   */
  private ForestryFellEditActivity target;

  public ForestryFellEditActivity_ViewBinding(ForestryFellEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the ID is absent from the layout or the view is of another class. So
    // the edit layout must contain every one of these IDs.
    target.lySelect = Utils.findRequiredViewAsType(source, R.id.ly_select, "field 'lySelect'", LinearLayout.class);
    target.lyCollect = Utils.findRequiredViewAsType(source, R.id.ly_collect, "field 'lyCollect'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvForestryStation = Utils.findRequiredViewAsType(source, R.id.tv_forestryStation, "field 'tvForestryStation'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.etTreeType = Utils.findRequiredViewAsType(source, R.id.et_treeType, "field 'etTreeType'", EditText.class);
    target.etTreeNum = Utils.findRequiredViewAsType(source, R.id.et_treeNum, "field 'etTreeNum'", EditText.class);
    target.etFeller = Utils.findRequiredViewAsType(source, R.id.et_feller, "field 'etFeller'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etHelper = Utils.findRequiredViewAsType(source, R.id.et_helper, "field 'etHelper'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // The btn_back view is bound to the field named btnCancel. The activity's onClick switches on
    // R.id.btn_back for it.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForestryFellEditActivity target = this.target;
    // Calling unbind twice throws IllegalStateException("Bindings already cleared.") instead of
    // nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.lySelect = null;
    target.lyCollect = null;
    target.tvSelect = null;
    target.tvForestryStation = null;
    target.tvAddr = null;
    target.tvTime = null;
    target.tvHeight = null;
    target.ivCollect = null;
    target.etTreeType = null;
    target.etTreeNum = null;
    target.etFeller = null;
    target.etPhone = null;
    target.etHelper = null;
    target.et_remark = null;
    target.rv = null;
    target.ivAdd = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
