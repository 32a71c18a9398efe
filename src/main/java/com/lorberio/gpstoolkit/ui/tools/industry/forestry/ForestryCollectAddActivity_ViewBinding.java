/*
 * Connects each of ForestryCollectAddActivity's nineteen view fields to the view with the same id
 * in the given root, after the base binding has bound the fields it handles. unbind reverses this:
 * it refuses a second call, drops its link to the activity and sets every one of those fields back
 * to null before the base unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ForestryCollectAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null marks a binding that was already cleared.
   */
  private ForestryCollectAddActivity target;

  public ForestryCollectAddActivity_ViewBinding(ForestryCollectAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup takes the id, a description naming the field for the error message, and the
    // expected class. It throws if the view is absent or is of another type, so a layout missing
    // any of these ids fails at bind time rather than on first use.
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
    // These four position fields are the ones the activity fills from the location extra and
    // checks on save.
    target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);
    target.et_lat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'et_lat'", EditText.class);
    target.et_lng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'et_lng'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    // rv is bound as a RecyclerView so that the activity can give it a layout manager and an
    // adapter.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    // The banner container is bound last, like the other required views.
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForestryCollectAddActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity drop its views. Any later use of them in the activity
    // would hit a null reference.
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
    target.btnCancel = null;
    target.btnSave = null;
    target.flAdvert = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
