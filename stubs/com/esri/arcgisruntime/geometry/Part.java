// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.geometry;

public class Part {
  public int getPointCount() { return 0; }
  public void addPoint(int p0, Point p1) {}
  public void addPoint(Point p0) {}
  public void removePoint(int p0) {}
  public Point getPoint(int p0) { return null; }
  public void setPoint(int p0, Point p1) {}
  public Point getStartPoint() { return null; }
  public Point getEndPoint() { return null; }
}
