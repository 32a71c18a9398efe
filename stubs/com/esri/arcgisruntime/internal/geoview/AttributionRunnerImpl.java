// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;

public class AttributionRunnerImpl implements AttributionRunner {
  private final AttributionTextChangedListener listener;
  public AttributionRunnerImpl(AttributionTextChangedListener listener) { this.listener = listener; }
  public void onAttributionTextChanged(AttributionTextChangedEvent event) { listener.attributionTextChanged(event); }
  public AttributionTextChangedListener getListener() { return listener; }
}
