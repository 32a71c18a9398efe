/*
 * Binds LocCameraSettingActivity's toolbar, seven switches, lyChild and flAdvert from the inflated
 * layout, and releases them in unbind. The base binding runs first, then each field is looked up
 * by id in source. The activity may use these fields only between construction and unbind, which
 * can be called once.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocCameraSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null exactly while the bindings are live; unbind uses null to detect a repeated call.
   */
  private LocCameraSettingActivity activity;

  public LocCameraSettingActivity_ViewBinding(LocCameraSettingActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    // A missing id or a view of another type makes the lookup fail, reporting the quoted field
    // name.
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.sWatermark = Utils.findRequiredViewAsType(source, R.id.s_watermark, "field 'sWatermark'", Switch.class);
    activity.sTime = Utils.findRequiredViewAsType(source, R.id.s_time, "field 'sTime'", Switch.class);
    activity.sName = Utils.findRequiredViewAsType(source, R.id.s_name, "field 'sName'", Switch.class);
    activity.sLoc = Utils.findRequiredViewAsType(source, R.id.s_loc, "field 'sLoc'", Switch.class);
    activity.sLnglat = Utils.findRequiredViewAsType(source, R.id.s_lnglat, "field 'sLnglat'", Switch.class);
    activity.sHeight = Utils.findRequiredViewAsType(source, R.id.s_height, "field 'sHeight'", Switch.class);
    activity.sRemark = Utils.findRequiredViewAsType(source, R.id.s_remark, "field 'sRemark'", Switch.class);
    activity.lyChild = Utils.findRequiredViewAsType(source, R.id.ly_child, "field 'lyChild'", LinearLayout.class);
    activity.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LocCameraSettingActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes a second unbind throw above; the base fields are released
    // last by super.unbind.
    this.activity = null;
    activity.toolbar = null;
    activity.sWatermark = null;
    activity.sTime = null;
    activity.sName = null;
    activity.sLoc = null;
    activity.sLnglat = null;
    activity.sHeight = null;
    activity.sRemark = null;
    activity.lyChild = null;
    activity.flAdvert = null;
    super.unbind();
  }
}
