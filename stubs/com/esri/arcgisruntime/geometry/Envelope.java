// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class Envelope extends Geometry {
  /**
   * All zero here.
   */
  public double getXMin() { return 0; }
  public double getYMin() { return 0; }
  public double getXMax() { return 0; }
  public double getYMax() { return 0; }
  public double getWidth() { return 0; }
}
