/*
 * Binds the views FmcgMapActivity declares to their layout ids and clears them again on unbind.
 * The base class binding runs first, then each field is looked up in the source view and cast to
 * its declared type.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class FmcgMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FmcgMapActivity target;

  /**
   * Each lookup throws, naming the field, if the id is missing from the layout or has another
   * type, so the layout and the fields must stay in step.
   */
  public FmcgMapActivity_ViewBinding(FmcgMapActivity target, View source) {
    super(target, source);
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.lyStart = Utils.findRequiredViewAsType(source, R.id.ly_start, "field 'lyStart'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
    target.lyLayer = Utils.findRequiredViewAsType(source, R.id.ly_layer, "field 'lyLayer'", LinearLayout.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
    target.lyReduce = Utils.findRequiredViewAsType(source, R.id.ly_reduce, "field 'lyReduce'", LinearLayout.class);
    target.lyMapSource = Utils.findRequiredViewAsType(source, R.id.ly_mapSource, "field 'lyMapSource'", LinearLayout.class);
  }

  /**
   * Clearing target before the fields makes a second unbind throw instead of running twice; the
   * base class's bindings are released last.
   */
  @Override
  public void unbind() {
    FmcgMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearch = null;
    target.ivClose = null;
    target.tvSearch = null;
    target.lyStart = null;
    target.mMapView = null;
    target.lyLocation = null;
    target.lyLayer = null;
    target.lyAdd = null;
    target.lyReduce = null;
    target.lyMapSource = null;

    super.unbind();
  }
}
