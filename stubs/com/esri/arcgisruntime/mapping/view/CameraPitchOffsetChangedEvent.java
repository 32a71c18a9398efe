// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

public class CameraPitchOffsetChangedEvent<T> {
  public CameraPitchOffsetChangedEvent(T source) {}
}
