// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

public enum SketchCreationMode {
  POINT, MULTIPOINT, FREEHAND_LINE, POLYLINE, FREEHAND_POLYGON, POLYGON;
}
