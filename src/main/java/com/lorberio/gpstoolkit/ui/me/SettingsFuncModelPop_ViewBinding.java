/*
 * Binds eight check boxes from a popup's view tree into the matching fields of a
 * SettingsFuncModelPop, and clears them again on unbind. The constructor does every lookup at
 * once. unbind may run only once per binding, because a second call finds target already null and
 * throws.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class SettingsFuncModelPop_ViewBinding implements Unbinder {
  private SettingsFuncModelPop target;

  public SettingsFuncModelPop_ViewBinding(SettingsFuncModelPop target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not an AppCompatCheckBox.
    // The quoted field name is used only in that error message.
    target.cbLineTestNormal = Utils.findRequiredViewAsType(source, R.id.cb_line_test_normal, "field 'cbLineTestNormal'", AppCompatCheckBox.class);
    target.cbLineTestMap = Utils.findRequiredViewAsType(source, R.id.cb_line_test_map, "field 'cbLineTestMap'", AppCompatCheckBox.class);
    target.cbAreaTestNormal = Utils.findRequiredViewAsType(source, R.id.cb_area_test_normal, "field 'cbAreaTestNormal'", AppCompatCheckBox.class);
    target.cbAreaTestMap = Utils.findRequiredViewAsType(source, R.id.cb_area_test_map, "field 'cbAreaTestMap'", AppCompatCheckBox.class);
    target.cbLineFollowNormal = Utils.findRequiredViewAsType(source, R.id.cb_line_follow_normal, "field 'cbLineFollowNormal'", AppCompatCheckBox.class);
    target.cbLineFollowMap = Utils.findRequiredViewAsType(source, R.id.cb_line_follow_map, "field 'cbLineFollowMap'", AppCompatCheckBox.class);
    target.cbFmcgNormal = Utils.findRequiredViewAsType(source, R.id.cb_fmcg_normal, "field 'cbFmcgNormal'", AppCompatCheckBox.class);
    target.cbFmcgMap = Utils.findRequiredViewAsType(source, R.id.cb_fmcg_map, "field 'cbFmcgMap'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    SettingsFuncModelPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at once instead of nulling
    // the fields a second time.
    this.target = null;

    target.cbLineTestNormal = null;
    target.cbLineTestMap = null;
    target.cbAreaTestNormal = null;
    target.cbAreaTestMap = null;
    target.cbLineFollowNormal = null;
    target.cbLineFollowMap = null;
    target.cbFmcgNormal = null;
    target.cbFmcgMap = null;
  }
}
