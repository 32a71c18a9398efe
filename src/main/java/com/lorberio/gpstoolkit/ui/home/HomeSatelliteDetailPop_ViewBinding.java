/*
 * ButterKnife binding for HomeSatelliteDetailPop. The constructor looks up each of the nine
 * TextViews by id in the source view and writes it into the popup's package-visible fields, and
 * unbind clears those fields again. Every lookup is required, so a layout that lacks an id or
 * holds the wrong view type fails at bind time rather than later with a null field.
 */
package com.lorberio.gpstoolkit.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class HomeSatelliteDetailPop_ViewBinding implements Unbinder {
  private HomeSatelliteDetailPop target;

  public HomeSatelliteDetailPop_ViewBinding(HomeSatelliteDetailPop target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view is not a TextView.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_system = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tv_system'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_frequence = Utils.findRequiredViewAsType(source, R.id.tv_frequence, "field 'tv_frequence'", TextView.class);
    target.tv_strength = Utils.findRequiredViewAsType(source, R.id.tv_strength, "field 'tv_strength'", TextView.class);
    target.tv_azimuth = Utils.findRequiredViewAsType(source, R.id.tv_azimuth, "field 'tv_azimuth'", TextView.class);
    target.tv_elevationAngle = Utils.findRequiredViewAsType(source, R.id.tv_elevationAngle, "field 'tv_elevationAngle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSatelliteDetailPop target = this.target;
    // Unbinding is one-shot: target is set to null before the fields are cleared, so a second call
    // throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.tv_system = null;
    target.tv_type = null;
    target.tv_country = null;
    target.tv_time = null;
    target.tv_frequence = null;
    target.tv_strength = null;
    target.tv_azimuth = null;
    target.tv_elevationAngle = null;
  }
}
