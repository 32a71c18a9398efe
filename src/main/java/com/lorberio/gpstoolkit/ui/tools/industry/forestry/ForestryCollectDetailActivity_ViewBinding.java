/*
 * Connects the detail screen's fields to the views in its layout and later disconnects them. The
 * constructor lets the parent binding run first and keeps the target. It then looks up each view
 * by its resource id in source and assigns it to the matching field on the target. unbind reverses
 * this by clearing the fields before handing back to the parent. Construction must come before
 * unbind, and unbind succeeds only once per binding.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ForestryCollectDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; its being null is what marks the bindings as
   * already released.
   */
  private ForestryCollectDetailActivity target;

  public ForestryCollectDetailActivity_ViewBinding(ForestryCollectDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted string names the field in that message. Fourteen EditText fields are bound,
    // followed by the photo list, the add icon, the save-and-cancel row and the ad container.
    target.et_addr_forestryBureau = Utils.findRequiredViewAsType(source, R.id.et_addr_forestryBureau, "field 'et_addr_forestryBureau'", EditText.class);
    target.et_addr_forestryStation = Utils.findRequiredViewAsType(source, R.id.et_addr_forestryStation, "field 'et_addr_forestryStation'", EditText.class);
    target.et_loggingLicense = Utils.findRequiredViewAsType(source, R.id.et_loggingLicense, "field 'et_loggingLicense'", EditText.class);
    target.et_treeType = Utils.findRequiredViewAsType(source, R.id.et_treeType, "field 'et_treeType'", EditText.class);
    target.et_treeHeight = Utils.findRequiredViewAsType(source, R.id.et_treeHeight, "field 'et_treeHeight'", EditText.class);
    target.et_averageDBH = Utils.findRequiredViewAsType(source, R.id.et_averageDBH, "field 'et_averageDBH'", EditText.class);
    target.et_storageCapacity = Utils.findRequiredViewAsType(source, R.id.et_storageCapacity, "field 'et_storageCapacity'", EditText.class);
    target.et_soilType = Utils.findRequiredViewAsType(source, R.id.et_soilType, "field 'et_soilType'", EditText.class);
    target.et_area = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'et_area'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);
    target.et_lat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'et_lat'", EditText.class);
    target.et_lng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'et_lng'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.lySaveAndCancel = Utils.findRequiredViewAsType(source, R.id.ly_saveAndCancel, "field 'lySaveAndCancel'", LinearLayout.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForestryCollectDetailActivity target = this.target;
    // A second unbind on the same binding therefore throws instead of quietly nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any later call even if this
    // one fails partway.
    this.target = null;

    // Nulling each field drops the target's references to the views, in the same order they were
    // bound.
    target.et_addr_forestryBureau = null;
    target.et_addr_forestryStation = null;
    target.et_loggingLicense = null;
    target.et_treeType = null;
    target.et_treeHeight = null;
    target.et_averageDBH = null;
    target.et_storageCapacity = null;
    target.et_soilType = null;
    target.et_area = null;
    target.et_remark = null;
    target.et_addr = null;
    target.et_lat = null;
    target.et_lng = null;
    target.et_height = null;
    target.rv = null;
    target.ivAdd = null;
    target.lySaveAndCancel = null;
    target.flAdvert = null;

    // The parent's teardown runs last, after this class's own fields are released.
    super.unbind();
  }
}
