/*
 * Connects the tools screen's toolbar and tool tiles to the matching fields of a ToolsFragment,
 * and later detaches them. The constructor finds each view by id inside the fragment's inflated
 * layout, checks its type and stores it straight into the fragment's field. unbind() works only
 * once: it clears the stored target and then sets every field back to null. Between these two
 * calls the fragment can use its fields without looking the views up again.
 */
package com.lorberio.gpstoolkit.ui.tools;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

/**
 * Implements Unbinder so the fragment can hold this object as a plain handle and call unbind()
 * when its view hierarchy is torn down.
 */
public class ToolsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Null also marks "already unbound", which unbind()
   * checks before doing anything.
   */
  private ToolsFragment target;

  /**
   * The source must be the root view of the fragment's layout and must contain every id used
   * below. This must run on the UI thread because it reads the view tree.
   */
  @UiThread
  public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the id and casts the view to the given class.
    // The quoted field description is used only in the exception message when the view is missing
    // or has another type, so a layout edit fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The tiles are typed as LinearLayout. If a tile's container in the layout changes to another
    // class, binding throws instead of handing the fragment a wrongly typed view.
    target.lySpeed = Utils.findRequiredViewAsType(source, R.id.ly_speed, "field 'lySpeed'", LinearLayout.class);
    target.lyLocmap = Utils.findRequiredViewAsType(source, R.id.ly_locmap, "field 'lyLocmap'", LinearLayout.class);
    target.lyCompass = Utils.findRequiredViewAsType(source, R.id.ly_compass, "field 'lyCompass'", LinearLayout.class);
    target.lyStep = Utils.findRequiredViewAsType(source, R.id.ly_step, "field 'lyStep'", LinearLayout.class);
    target.lyStaranalyse = Utils.findRequiredViewAsType(source, R.id.ly_staranalyse, "field 'lyStaranalyse'", LinearLayout.class);
    target.lySignalDetection = Utils.findRequiredViewAsType(source, R.id.ly_signal_detection, "field 'lySignalDetection'", LinearLayout.class);
    target.lyEletreceive = Utils.findRequiredViewAsType(source, R.id.ly_eletreceive, "field 'lyEletreceive'", LinearLayout.class);
    target.lyLinetest = Utils.findRequiredViewAsType(source, R.id.ly_linetest, "field 'lyLinetest'", LinearLayout.class);
    target.lyAreatest = Utils.findRequiredViewAsType(source, R.id.ly_areatest, "field 'lyAreatest'", LinearLayout.class);
    target.lyLinefollow = Utils.findRequiredViewAsType(source, R.id.ly_linefollow, "field 'lyLinefollow'", LinearLayout.class);
    target.lyRuler = Utils.findRequiredViewAsType(source, R.id.ly_ruler, "field 'lyRuler'", LinearLayout.class);
    target.lyProtractor = Utils.findRequiredViewAsType(source, R.id.ly_protractor, "field 'lyProtractor'", LinearLayout.class);
    target.lyIllustartion = Utils.findRequiredViewAsType(source, R.id.ly_illustartion, "field 'lyIllustartion'", LinearLayout.class);
    target.lyMfield = Utils.findRequiredViewAsType(source, R.id.ly_mfield, "field 'lyMfield'", LinearLayout.class);
    target.lyWlevel = Utils.findRequiredViewAsType(source, R.id.ly_wlevel, "field 'lyWlevel'", LinearLayout.class);
    target.lyHeight = Utils.findRequiredViewAsType(source, R.id.ly_height, "field 'lyHeight'", LinearLayout.class);
    target.lyLocmark = Utils.findRequiredViewAsType(source, R.id.ly_locmark, "field 'lyLocmark'", LinearLayout.class);
    target.lyLoccamera = Utils.findRequiredViewAsType(source, R.id.ly_loccamera, "field 'lyLoccamera'", LinearLayout.class);
    target.lyFarming = Utils.findRequiredViewAsType(source, R.id.ly_farming, "field 'lyFarming'", LinearLayout.class);
    target.lyForestry = Utils.findRequiredViewAsType(source, R.id.ly_forestry, "field 'lyForestry'", LinearLayout.class);
    target.lyFmcg = Utils.findRequiredViewAsType(source, R.id.ly_fmcg, "field 'lyFmcg'", LinearLayout.class);
    target.lyHighway = Utils.findRequiredViewAsType(source, R.id.ly_highway, "field 'lyHighway'", LinearLayout.class);
    target.lyDecibelMeter = Utils.findRequiredViewAsType(source, R.id.ly_decibel_meter, "field 'lyDecibelMeter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first, so the fields can still be cleared after this.target has
    // been set to null.
    ToolsFragment target = this.target;
    // A second call throws instead of doing nothing, so a duplicate unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's references to the old views. The fragment
    // object can then outlive its layout without keeping those views in memory.
    target.toolbar = null;
    target.lySpeed = null;
    target.lyLocmap = null;
    target.lyCompass = null;
    target.lyStep = null;
    target.lyStaranalyse = null;
    target.lySignalDetection = null;
    target.lyEletreceive = null;
    target.lyLinetest = null;
    target.lyAreatest = null;
    target.lyLinefollow = null;
    target.lyRuler = null;
    target.lyProtractor = null;
    target.lyIllustartion = null;
    target.lyMfield = null;
    target.lyWlevel = null;
    target.lyHeight = null;
    target.lyLocmark = null;
    target.lyLoccamera = null;
    target.lyFarming = null;
    target.lyForestry = null;
    target.lyFmcg = null;
    target.lyHighway = null;
    target.lyDecibelMeter = null;
  }
}
