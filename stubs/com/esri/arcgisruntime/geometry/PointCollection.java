// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.geometry;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PointCollection extends AbstractList<Point> {
  private final List<Point> points = new ArrayList<>();
  private SpatialReference spatialReference;
  public PointCollection(SpatialReference spatialReference) { this.spatialReference = spatialReference; }
  public PointCollection(Iterable<Point> points) { for (Point p : points) add(p); }
  public SpatialReference getSpatialReference() { return spatialReference; }
  public Point get(int index) { return points.get(index); }
  public int size() { return points.size(); }
  public void add(int index, Point point) { points.add(index, point); }
  public Point set(int index, Point point) { return points.set(index, point); }
  public Point remove(int index) { return points.remove(index); }
}
