/*
 * Attaches SignalDetectionActivity's view fields to the inflated layout and detaches them again.
 * The constructor lets the base binding run first, then looks up seven views by id and assigns
 * each to its field; unbind nulls those fields before the base class unbinds.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class SignalDetectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignalDetectionActivity target;

  public SignalDetectionActivity_ViewBinding(SignalDetectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when source has no view with that id or the view has another
    // type, and the message names the field.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.etSatelliteConnect = Utils.findRequiredViewAsType(source, R.id.et_satellite_connect, "field 'etSatelliteConnect'", EditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SignalDetectionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.etSatelliteConnect = null;
    target.etAddr = null;
    target.etLat = null;
    target.etLng = null;
    target.etHeight = null;
    target.flAdvert = null;

    // This class's fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
