// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;

public class NavigationListenerBase {
  protected final NavigationChangedListener listener;
  public NavigationListenerBase(NavigationChangedListener listener) { this.listener = listener; }
  public NavigationChangedListener getListener() { return listener; }
  public void dispatchNavigationChanged(NavigationChangedEvent event) { listener.navigationChanged(event); }
}
