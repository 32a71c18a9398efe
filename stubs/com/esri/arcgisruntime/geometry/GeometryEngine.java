// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
// project() converts points between WGS84 (4326) and Web Mercator (3857) with the spherical formula;
// other geometries and other spatial references are returned as given.
package com.esri.arcgisruntime.geometry;

public class GeometryEngine {
  private static final double R = 6378137.0;
  /**
   * Returns it unchanged; ArcGIS folds extents back across the antimeridian.
   */
  public static Geometry normalizeCentralMeridian(Envelope envelope) { return envelope; }
  public static Geometry project(Geometry geometry, SpatialReference to) {
    if (!(geometry instanceof Point) || to == null || geometry.getSpatialReference() == null) return geometry;
    Point p = (Point) geometry;
    int from = p.getSpatialReference().getWkid();
    if (from == 4326 && to.getWkid() == 3857) {
      return new Point(Math.toRadians(p.getX()) * R, Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.getY()) / 2)) * R, to);
    }
    if (from == 3857 && to.getWkid() == 4326) {
      return new Point(Math.toDegrees(p.getX() / R), Math.toDegrees(2 * Math.atan(Math.exp(p.getY() / R)) - Math.PI / 2), to);
    }
    return geometry;
  }
  public static ProximityResult nearestCoordinate(Geometry geometry, Point point) { return null; }
}
