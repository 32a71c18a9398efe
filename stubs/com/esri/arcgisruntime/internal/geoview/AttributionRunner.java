// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;

public interface AttributionRunner {
  void onAttributionTextChanged(AttributionTextChangedEvent event);
  AttributionTextChangedListener getListener();
}
